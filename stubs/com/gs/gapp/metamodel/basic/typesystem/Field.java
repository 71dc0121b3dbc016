// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.typesystem;

import com.gs.gapp.metamodel.basic.ModelElement;

/** A field of a complex type; it adds itself to its owner. */
public class Field extends ModelElement {
    private static final long serialVersionUID = 1L;

    private Type type;
    private Type keyType;
    private CollectionType collectionType;
    private int dimension;

    public Field(String name, ComplexType owner) {
        super(name);
        owner.getFields().add(this);
    }

    public Type getType() { return type; }

    public void setType(Type type) { this.type = type; }

    public Type getKeyType() { return keyType; }

    public void setKeyType(Type keyType) { this.keyType = keyType; }

    public CollectionType getCollectionType() { return collectionType; }

    public void setCollectionType(CollectionType collectionType) { this.collectionType = collectionType; }

    public int getDimension() { return dimension; }

    public void setDimension(int dimension) { this.dimension = dimension; }
}
