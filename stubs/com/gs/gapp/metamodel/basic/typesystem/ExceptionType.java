// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.typesystem;

public class ExceptionType extends ComplexType {
    private static final long serialVersionUID = 1L;

    private String defaultExceptionMessage;

    public ExceptionType(String name) {
        super(name);
    }

    public void setDefaultExceptionMessage(String message) { this.defaultExceptionMessage = message; }
}
