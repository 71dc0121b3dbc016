// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;

public class ServiceClient extends ModelElement {
    private static final long serialVersionUID = 1L;

    private final ServiceImplementation serviceImplementation;

    public ServiceClient(String name, ServiceImplementation serviceImplementation) {
        super(name);
        this.serviceImplementation = serviceImplementation;
    }

    public ServiceImplementation getServiceImplementation() { return serviceImplementation; }
}
