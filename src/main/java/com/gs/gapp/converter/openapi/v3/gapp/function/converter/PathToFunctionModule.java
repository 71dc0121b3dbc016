/*
 * Turns one OpenAPI 3 path into a function module, reading the enclosing OpenApi3 model for
 * naming, documentation and the server base path. onCreateModelElement needs the previous element
 * to be a wrapper around that OpenApi3 model and builds the module with name, body, namespace and
 * originating element. onConvert then sets the module's full REST path and has another converter
 * build one Function inside this module for each HTTP operation of the path.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3Messages;
import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.Namespace;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.Info;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Path;

import java.util.Map;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.util.StringTools;

public class PathToFunctionModule<S extends Path, T extends FunctionModule> extends AbstractOpenApi3ToFunction<S, T> {

	public PathToFunctionModule(AbstractConverter modelConverter) {
		super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY___CREATE_AND_CONVERT_IN_ONE_GO);
	}

	@Override
	protected void onConvert(S originalModelElement, T convertedElement) {
		
		// Overlay.of(...).getModel() yields the root OpenApi3 model that owns this path, so the
		// servers can be read from the path alone.
		OpenApi3 openApi = Overlay.of(originalModelElement).getModel();
		
		String pathString = getServerPath(openApi.getServers());
		
		// A trailing slash is dropped before the path string, which starts with "/", is appended,
		// so "/api/" plus "/pets" becomes "/api/pets" rather than "/api//pets".
		if (pathString.endsWith("/")) {
			pathString = pathString.substring(0, pathString.length()-1);
		}
		
		pathString += originalModelElement.getPathString();

		OptionDefinition.OptionValue pathOptionValue = 
				RestOptionEnum.OPTION_DEFINITION_PATH.new OptionValue(pathString);
		convertedElement.addOptions(pathOptionValue);
		
		// Operation keys are HTTP method names; for example "get" becomes the operation option
		// value "GET".
		for (Map.Entry<String, Operation> entry : originalModelElement.getOperations().entrySet()) {
			
			OptionDefinition.OptionValue pathOptionOperation = 
					RestOptionEnum.OPTION_DEFINITION_OPERATION.new OptionValue(entry.getKey().toUpperCase());

			// Passing this module as the previous element lets the Function converter see which
			// module the function belongs to.
			Function function = convertWithOtherConverter(Function.class, entry.getValue(), convertedElement);
			function.addOptions(pathOptionOperation);
			// Each function gets the path "/" because the module already carries the whole path.
			function.addOptions(RestOptionEnum.OPTION_DEFINITION_PATH.new OptionValue("/"));

		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T onCreateModelElement(S originalModelElement, ModelElementI previousResultingModelElement) {
		
		// Any other previous element stops conversion with an error naming its class.
		if(!(ModelElementWrapper.class.isInstance(previousResultingModelElement))) {
			ModelValidatorI.Message message = OpenApi3Messages.ERROR_UNEXPECTED_PREVIOUS_MODEL_ELEMENT
					.getMessage(previousResultingModelElement.getClass().getName());
			throw new ModelConverterException(message.getMessage());
		}

		OpenApi3 openApi = OpenApi3.class.cast(ModelElementWrapper.class.cast(previousResultingModelElement).getWrappedElement());
		
		// TODO
		// What is the correct name for a FunctionModule?
		String normalizedTitle = normalizeString(openApi.getInfo().getTitle());
		String normalizedPath = normalizeString(originalModelElement.getPathString());
		// The path part is joined with its first letter upper-cased; if the normalized parts were
		// "PetStore" and "pets", the name would be "PetStorePets".
		String functionModuleName = normalizedTitle + StringTools.firstUpperCase(normalizedPath);
		
		T functionModule = (T)new FunctionModule(functionModuleName);
		
		Info info = openApi.getInfo();
		
		
		String body = getBody(
				new Text(info.getTitle()),
				new Text("Version", info.getVersion()),
				new Text(info.getDescription()),
				new Text("Path", originalModelElement.getPathString())
				);

		functionModule.setBody(body);
		
		functionModule.setNamespace(getNamespace(openApi.getInfo().getTitle(), Namespace.class));

		// The originating element is the whole API model, not the path.
		GappOpenApi3ModelElementWrapper wrapper = new GappOpenApi3ModelElementWrapper(openApi);
		functionModule.setOriginatingElement(wrapper);
		
		convertExtensions(originalModelElement, functionModule);
		
		return functionModule;
	}
	
}
