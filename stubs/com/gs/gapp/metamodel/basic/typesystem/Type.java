// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.typesystem;

import com.gs.gapp.metamodel.basic.ModelElement;

public class Type extends ModelElement {
    private static final long serialVersionUID = 1L;

    public Type(String name) {
        super(name);
    }
}
