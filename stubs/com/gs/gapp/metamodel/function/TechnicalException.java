// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;

public class TechnicalException extends ExceptionType {
    private static final long serialVersionUID = 1L;

    public TechnicalException(String name) {
        super(name);
    }
}
