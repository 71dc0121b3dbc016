// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;

public class ServiceImplementation extends ModelElement {
    private static final long serialVersionUID = 1L;

    private final ServiceInterface serviceInterface;

    public ServiceImplementation(String name, ServiceInterface serviceInterface) {
        super(name);
        this.serviceInterface = serviceInterface;
    }

    public ServiceInterface getServiceInterface() { return serviceInterface; }
}
