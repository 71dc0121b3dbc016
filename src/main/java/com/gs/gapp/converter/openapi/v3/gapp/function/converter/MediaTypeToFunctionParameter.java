/*
 * Turns one media type of a request body or a response into a parameter of the function that is
 * handed in as previous element. Creating the parameter fixes its name and direction from where
 * the media type sits: under a response it becomes the out parameter "result", and anywhere else
 * the in parameter "body". Converting it then copies the type, collection kind, dimension, key
 * type and primitive wrapper option that convertSchema works out from the media type's schema.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3Messages;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.reprezen.kaizen.oasparser.model3.MediaType;

import org.jenerateit.modelconverter.ModelConverterException;

/**
 * This converter translates the {@link MediaType} of a request body into the in parameter "body",
 * and the one of a response into the out parameter "result", of the {@link Function} that is
 * handed in as the previous element.
 */
@SuppressWarnings("unchecked")
public class MediaTypeToFunctionParameter<S extends MediaType, T extends FunctionParameter> extends AbstractOpenApi3ToFunction<S, T> {

    @SuppressWarnings("rawtypes")
    public MediaTypeToFunctionParameter(AbstractConverter modelConverter) {
        // The media type is only converted when another converter asks for it and passes the
        // Function, as OperationToFunction does for the request body and the chosen success
        // response.
        super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
    }

    @Override
    protected void onConvert(S mediaType, T functionParameter) {
        // The parameter is the owner, so an inline schema without a name of its own is named after
        // the parameter, "body" or "result".
        ConvertedSchema schema = convertSchema(mediaType.getSchema(), functionParameter);

        functionParameter.setCollectionType(schema.getCollectionType());
        functionParameter.setDimension(schema.getDimension());
        functionParameter.setKeyType(schema.getKeyType());
        functionParameter.setType(schema.getType());
        // The option is set only where the innermost type is primitive, directly or as the values
        // of a map.
        functionParameter.addOptions(schema.getOption());
    }

    @Override
    protected T onCreateModelElement(S mediaType, ModelElementI previousResultingModelElement) {
        // This check guards the Function cast further down.
        if (!Function.class.isInstance(previousResultingModelElement)) {
            throw new ModelConverterException(OpenApi3Messages.ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT
                    .getMessage(previousResultingModelElement.getClass().getName()).getMessage());
        }

        // The content of a 200 response gives "result" as OUT; the content of a request body gives
        // "body" as IN.
        boolean inResponse = GappOpenApi3ModelElementWrapper.getNameOfResponse(mediaType) != null;
        T functionParameter = (T) new FunctionParameter(inResponse ? "result" : "body");
        functionParameter.setParameterType(inResponse ? ParameterType.OUT : ParameterType.IN);
        functionParameter.setOriginatingElement(new GappOpenApi3ModelElementWrapper(mediaType));
        // The parameter goes into the same module as its function.
        functionParameter.setModule(Function.class.cast(previousResultingModelElement).getModule());
        return functionParameter;
    }
}
