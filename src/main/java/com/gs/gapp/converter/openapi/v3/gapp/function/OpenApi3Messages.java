package com.gs.gapp.converter.openapi.v3.gapp.function;

import com.gs.gapp.metamodel.basic.ModelValidatorI;

/**
 * The messages of the OpenAPI 3 converter. Each text is a format that takes the message's
 * parameters.
 */
public enum OpenApi3Messages {

    ERROR_UNKNOWN("%s"),
    ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT("unexpected previous model element: %s"),
    ERROR_UNHANDLED_EXCEPTION_STATUS_CODE("the status code %s of a response of function %s can not be turned into an exception type");

    private final String text;

    private OpenApi3Messages(String text) {
        this.text = text;
    }

    public ModelValidatorI.Message getMessage(Object... params) {
        return new ModelValidatorI.Message(String.format(text, params));
    }
}
