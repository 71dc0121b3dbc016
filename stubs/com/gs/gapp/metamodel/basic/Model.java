// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic;

import java.util.LinkedHashSet;
import java.util.Set;

public class Model extends ModelElement {
    private static final long serialVersionUID = 1L;

    private final Set<ModelElementI> elements = new LinkedHashSet<>();

    public Model() {
        super("Model");
    }

    public void addElement(ModelElementI element) { elements.add(element); }
}
