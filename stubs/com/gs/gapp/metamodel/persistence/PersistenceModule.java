// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.Module;

public class PersistenceModule extends Module {
    private static final long serialVersionUID = 1L;

    public PersistenceModule(String name) {
        super(name);
    }
}
