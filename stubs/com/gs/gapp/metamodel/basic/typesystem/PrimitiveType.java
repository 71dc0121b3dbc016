// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.typesystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A type without structure; there is one shared instance for each name. */
public class PrimitiveType extends Type {
    private static final long serialVersionUID = 1L;
    private static final Map<String, PrimitiveType> TYPES = new ConcurrentHashMap<>();

    private PrimitiveType(String name) {
        super(name);
    }

    public static PrimitiveType get(String name) {
        return TYPES.computeIfAbsent(name, PrimitiveType::new);
    }
}
