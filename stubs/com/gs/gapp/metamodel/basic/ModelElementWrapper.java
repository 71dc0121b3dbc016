// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic;

/** A model element that stands for an element of another model, such as a parsed document. */
public class ModelElementWrapper extends ModelElement {
    private static final long serialVersionUID = 1L;

    private final transient Object wrappedElement;

    public ModelElementWrapper(Object wrappedElement) {
        super(wrappedElement.getClass().getSimpleName());
        this.wrappedElement = wrappedElement;
    }

    public Object getWrappedElement() { return wrappedElement; }

    public String getId() { return getType() + "@" + System.identityHashCode(wrappedElement); }

    public String getType() { return wrappedElement.getClass().getSimpleName(); }

    public String getModuleName() { return getModule() == null ? null : getModule().getName(); }
}
