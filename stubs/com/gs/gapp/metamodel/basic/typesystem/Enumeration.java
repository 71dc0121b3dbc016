// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.typesystem;

/** An enumeration; each of its fields is one value. */
public class Enumeration extends ComplexType {
    private static final long serialVersionUID = 1L;

    public Enumeration(String name) {
        super(name);
    }
}
