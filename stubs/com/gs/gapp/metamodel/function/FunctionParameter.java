// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.Type;

public class FunctionParameter extends ModelElement {
    private static final long serialVersionUID = 1L;

    private Type type;
    private Type keyType;
    private CollectionType collectionType;
    private int dimension;
    private ParameterType parameterType;

    public FunctionParameter(String name) {
        super(name);
    }

    public Type getType() { return type; }

    public void setType(Type type) { this.type = type; }

    public Type getKeyType() { return keyType; }

    public void setKeyType(Type keyType) { this.keyType = keyType; }

    public CollectionType getCollectionType() { return collectionType; }

    public void setCollectionType(CollectionType collectionType) { this.collectionType = collectionType; }

    public int getDimension() { return dimension; }

    public void setDimension(int dimension) { this.dimension = dimension; }

    public void setParameterType(ParameterType parameterType) { this.parameterType = parameterType; }
}
