/*
 * Builds the Function for one operation inside the function module that is handed in as previous
 * element, then gives it its parameters. The in parameters are the path's and the operation's
 * parameters, merged by name and location, followed by a body parameter made from the request
 * body's first media type. The first success response that has content gives the out parameter.
 * Every other response goes to the exception-type converter, each time with the function as
 * previous element.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3Messages;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.openapi.HttpStatusCode;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Parameter;
import com.reprezen.kaizen.oasparser.model3.Path;
import com.reprezen.kaizen.oasparser.model3.Response;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Stream;

import org.jenerateit.modelconverter.ModelConverterException;

/**
 * This converter translates an {@link Operation} into a {@link Function} of the
 * {@link FunctionModule} that is handed in as the previous element.
 */
@SuppressWarnings("unchecked")
public class OperationToFunction<S extends Operation, T extends Function> extends AbstractOpenApi3ToFunction<S, T> {

    @SuppressWarnings("rawtypes")
    public OperationToFunction(AbstractConverter modelConverter) {
        // Operations are converted only through OpenApi3ToSplitTagResources, which passes the
        // module.
        super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
    }

    @Override
    protected void onConvert(S operation, T function) {
        // In parameters: the path's parameters, where the operation's parameters of the same name
        // and location win, then the request body.
        Path path = (Path) Overlay.of(operation).getParentPropertiesOverlay();
        // The key is the name plus the location, such as "petId in path". An operation parameter
        // with the same key replaces the path's one in the map but keeps the path parameter's
        // position. "limit in query" and "limit in header" stay two separate parameters.
        Map<String, Parameter> parameters = new LinkedHashMap<>();
        Stream.concat(path.getParameters().stream(), operation.getParameters().stream())
                .forEach(parameter -> parameters.put(parameter.getName() + " in " + parameter.getIn(), parameter));
        for (Parameter parameter : parameters.values()) {
            // The parameters are converted in map order, each with the function as previous
            // element.
            function.addFunctionInParameter(convertWithOtherConverter(FunctionParameter.class, parameter, function));
        }

        // getMediaTypes gives null where the request body lists no media types, so then no body
        // parameter is added. Only the first media type becomes the parameter.
        MediaTypes requestBody = getMediaTypes(operation.getRequestBody().getContentMediaTypes());
        if (requestBody != null) {
            function.addFunctionInParameter(convertWithOtherConverter(FunctionParameter.class, requestBody.getMediaType(), function));
        }

        // The first success response with content gives the out parameter. Every other response
        // is offered to the exception converter, which decides what it takes.
        boolean outParameterFound = false;
        for (Entry<String, Response> responseEntry : operation.getResponses().entrySet()) {
            // A key that HttpStatusCode does not map gives null. "default" is such a key in the
            // tests, and it ends up in the exception branch.
            HttpStatusCode httpStatusCode = HttpStatusCode.get(responseEntry.getKey());
            MediaTypes content = getMediaTypes(responseEntry.getValue().getContentMediaTypes());
            // As the tests show, a 200 response with content becomes the result. A 201 response
            // without content, a 404, a 500 and any later 2xx response with content are all handed
            // to the exception converter. The tests show that this makes no exception for the 2xx
            // responses.
            if (!outParameterFound && httpStatusCode != null && httpStatusCode.isSuccess() && content != null) {
                function.addFunctionOutParameter(convertWithOtherConverter(FunctionParameter.class, content.getMediaType(), function));
                outParameterFound = true;
            } else {
                // The returned type is not used here. The function goes along as the previous
                // element.
                convertWithOtherConverter(ExceptionType.class, responseEntry.getValue(), function);
            }
        }
    }

    @Override
    protected T onCreateModelElement(S operation, ModelElementI previousResultingModelElement) {
        // This check guards the FunctionModule cast when the function is created.
        if (!FunctionModule.class.isInstance(previousResultingModelElement)) {
            throw new ModelConverterException(OpenApi3Messages.ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT
                    .getMessage(previousResultingModelElement.getClass().getName()).getMessage());
        }

        // The name is the operationId, as the wrapper gives it.
        GappOpenApi3ModelElementWrapper wrapper = new GappOpenApi3ModelElementWrapper(operation);
        // The function is created in the module, named as the wrapper names the operation.
        T function = (T) new Function(wrapper.getName(), FunctionModule.class.cast(previousResultingModelElement));
        // Summary and description become one line each, and a missing or empty one is left out.
        function.setBody(getBody(new Text(operation.getSummary()), new Text(operation.getDescription())));
        function.setOriginatingElement(wrapper);
        return function;
    }
}
