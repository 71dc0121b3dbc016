// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic;

public class Module extends ModelElement {
    private static final long serialVersionUID = 1L;

    private Namespace namespace;

    public Module(String name) {
        super(name);
    }

    public Namespace getNamespace() { return namespace; }

    public void setNamespace(Namespace namespace) { this.namespace = namespace; }
}
