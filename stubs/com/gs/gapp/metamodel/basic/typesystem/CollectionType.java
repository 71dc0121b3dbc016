// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.typesystem;

public enum CollectionType {
    LIST,
    KEYVALUE
}
