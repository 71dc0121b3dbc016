// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.typesystem;

import java.util.ArrayList;
import java.util.List;

/** A type made of fields. */
public class ComplexType extends Type {
    private static final long serialVersionUID = 1L;

    private final List<Field> fields = new ArrayList<>();

    public ComplexType(String name) {
        super(name);
    }

    public List<Field> getFields() { return fields; }
}
