/*
 * Turns one response of an OpenAPI operation into an exception type attached to the Function built
 * from that operation. The response's key in its parent, a status code such as "404" or a key
 * HttpStatusCode does not resolve, decides the kind. Unresolved keys and 3xx or 5xx codes give
 * technical exceptions, and 4xx codes give business exceptions. isResponsibleFor declines every
 * other code. onCreateModelElement creates the exception, registers it on the function with a
 * status code option and sets its module; onConvert fills in the body, the default message and,
 * when a media type is found, a field typed from the response schema.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3Messages;
import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.typesystem.ExceptionType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.BusinessException;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.TechnicalException;
import com.gs.gapp.metamodel.openapi.HttpStatusCode;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.Response;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.util.StringTools;

public class ResponseToExceptionType<S extends Response, T extends ExceptionType> 
     extends AbstractOpenApi3ToFunction<S, T> {

	public ResponseToExceptionType(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
	}

	@Override
	protected void onConvert(S originalModelElement, T convertedElement) {
		// getPathInParent is the key the response is stored under, for example "404"; a null
		// HttpStatusCode is treated below as the default case.
		String statusCodeString = Overlay.of(originalModelElement).getPathInParent();
		HttpStatusCode httpStatusCode = HttpStatusCode.get(statusCodeString);
		StringBuilder body = new StringBuilder();
		// Without a description the body holds only the status sentence and no default message is
		// set.
		if (originalModelElement.getDescription() != null) {
			body.append(originalModelElement.getDescription()).append(System.lineSeparator());
			convertedElement.setDefaultExceptionMessage(originalModelElement.getDescription());
		}
		
		if (httpStatusCode != null) {
			// For code 404 the text reads "...status code 404(" followed by the code's description
			// and ")", with no space before the parenthesis.
			body.append("exception type to be used for the HTTP status code ").append(httpStatusCode.getCode()).append("(").append(httpStatusCode.getDescription()).append(")");
		} else {
			body.append("exception type to be used as default, for cases where there is not an explicit exception type available");
		}
		convertedElement.setBody(body.toString());
		
		MediaTypes mediaTypes = getMediaTypes(originalModelElement.getContentMediaTypes());
		// With no media type found, the exception gets no field for the response content.
		if (mediaTypes != null) {
			ConvertedSchema convertedSchema = convertSchema(mediaTypes.getMediaType().getSchema(), convertedElement);
			
			// The field name repeats the key with its first letter upper-cased, for example
			// "responseCode404", or "responseCodeDefault" for a "default" key.
			Field responseCodeField = new Field("responseCode" + StringTools.firstUpperCase(statusCodeString), convertedElement);
			// Type, key type, collection type and dimension all come from the one converted
			// schema, so a list or map response keeps its shape.
			responseCodeField.setType(convertedSchema.getType());
			responseCodeField.setKeyType(convertedSchema.getKeyType());
			responseCodeField.setCollectionType(convertedSchema.getCollectionType());
			responseCodeField.setDimension(convertedSchema.getDimension());
		}
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S originalModelElement, ModelElementI previousResultingModelElement) {
		
		// The previous element must be the Function converted from the owning operation; anything
		// else ends with an error naming its class.
		if(!(Function.class.isInstance(previousResultingModelElement))) {
			ModelValidatorI.Message message = OpenApi3Messages.ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT
					.getMessage(previousResultingModelElement.getClass().getName());
			throw new ModelConverterException(message.getMessage());
		}

		Function function = Function.class.cast(previousResultingModelElement);
		FunctionModule functionModule = function.getOwner();
		
		String statusCodeString = Overlay.of(originalModelElement).getPathInParent();
		HttpStatusCode httpStatusCode = HttpStatusCode.get(statusCodeString);
		// Stays null for an unresolved key, and that branch is the only one that adds no status
		// code option.
		OptionDefinition.OptionValue statusCodeOptionValue = null;
		
		if (httpStatusCode != null) {
			statusCodeOptionValue = RestOptionEnum.OPTION_DEFINITION_STATUS_CODE.new OptionValue(Long.valueOf(httpStatusCode.getCode().longValue()));
		}
		
		T exceptionType = null;
		
		// For function "getPet" and key "404" this gives "GetPet404", so the exception is named
		// "BusinessExceptionGetPet404".
		String exceptionTypeName = StringTools.firstUpperCase(function.getName()) + StringTools.firstUpperCase(statusCodeString);
		if (httpStatusCode == null) {
			TechnicalException technicalException = new TechnicalException("TechnicalException" + exceptionTypeName);
			technicalException.setOriginatingElement(new GappOpenApi3ModelElementWrapper(originalModelElement));
			function.addTechnicalException(technicalException);
			exceptionType = (T)technicalException;
		} else if (httpStatusCode.isServerError() || httpStatusCode.isRedirection()) {
			TechnicalException technicalException = new TechnicalException("TechnicalException" + exceptionTypeName);
			technicalException.setOriginatingElement(new GappOpenApi3ModelElementWrapper(originalModelElement));
			function.addTechnicalException(technicalException);
			technicalException.addOptions(statusCodeOptionValue);
			exceptionType = (T)technicalException;
		} else if (httpStatusCode.isClientError()) { 
			BusinessException businessException = new BusinessException("BusinessException" + exceptionTypeName);
			businessException.setOriginatingElement(new GappOpenApi3ModelElementWrapper(originalModelElement));
			function.addBusinessException(businessException);
			businessException.addOptions(statusCodeOptionValue);
			exceptionType = (T)businessException;
		} else {
			ModelValidatorI.Message message = OpenApi3Messages.ERROR_UNHANDLED_EXCEPTION_STATUS_CODE
					.getMessage(statusCodeString, function.getName());
			throw new ModelConverterException(message.getMessage());
		}

		// The exception is placed in the module that owns the function.
		exceptionType.setModule(functionModule);
		
		return exceptionType;
	}

	@Override
	public boolean isResponsibleFor(Object originalModelElement, ModelElementI previousResultingModelElement) {
		boolean result = super.isResponsibleFor(originalModelElement, previousResultingModelElement);
		if (result) {
			Response response = Response.class.cast(originalModelElement);
			String statusCodeString = Overlay.of(response).getPathInParent();
			HttpStatusCode httpStatusCode = HttpStatusCode.get(statusCodeString);
			// Narrows the base check with the same status code classification as
			// onCreateModelElement, so every response this converter accepts matches one of its
			// creation branches.
			if (httpStatusCode == null || httpStatusCode.isServerError() || httpStatusCode.isRedirection() || httpStatusCode.isClientError()) {
				return true;
			} else {
				return false;
			}
		} else {
			return result;
		}
	}
	
}
