/*
 * Supplies the OpenAPI 3 to function converter, creating a new instance with its own cache and
 * options on each call.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function;

import org.jenerateit.modelconverter.ModelConverterI;
import org.jenerateit.modelconverter.ModelConverterProviderI;

public class OpenApi3ToFunctionConverterProvider implements ModelConverterProviderI {

    @Override
    public ModelConverterI getModelConverter() {
        return new OpenApi3ToFunctionConverter();
    }
}
