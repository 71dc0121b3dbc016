// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.typesystem.ComplexType;

/** A persisted complex type, optionally derived from a parent entity. */
public class Entity extends ComplexType {
    private static final long serialVersionUID = 1L;

    private Entity parent;

    public Entity(String name) {
        super(name);
    }

    public Entity getParent() { return parent; }

    public void setParent(Entity parent) { this.parent = parent; }
}
