// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic;

public class Namespace extends ModelElement {
    private static final long serialVersionUID = 1L;

    public Namespace(String name) {
        super(name);
    }
}
