// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.function;

public class Namespace extends com.gs.gapp.metamodel.basic.Namespace {
    private static final long serialVersionUID = 1L;

    public Namespace(String name) {
        super(name);
    }
}
