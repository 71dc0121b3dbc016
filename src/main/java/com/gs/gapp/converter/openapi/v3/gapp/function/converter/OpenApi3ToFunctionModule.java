/*
 * Turns a parsed OpenAPI 3 document into a single function module. onCreateModelElement runs first
 * and builds the empty module: it takes its name and namespace from the info title, links it to a
 * wrapper of the document and copies the document's extensions. onConvert then fills in the
 * module. It sets a documentation body and a path option derived from the servers. It hands every
 * operation of every path to another converter to get a function, and tags that function with its
 * path and HTTP method. Last, it converts each named schema.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.Namespace;
import com.reprezen.kaizen.oasparser.model3.Info;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Path;
import com.reprezen.kaizen.oasparser.model3.Schema;

import java.util.Map;
import java.util.Map.Entry;

/**
 * This model converter translates an {@link OpenApi3} object into a {@link FunctionModule}. The FunctionModule
 * defined that way can be used by other model converters as input, and by generators to write code.
 * 
 */
@SuppressWarnings("rawtypes")
public class OpenApi3ToFunctionModule<S extends OpenApi3, T extends FunctionModule> extends
             AbstractOpenApi3ToFunction<S, T> {

    /**
     * @param modelConverter
     */
    public OpenApi3ToFunctionModule(AbstractConverter modelConverter) {
        // Unlike ParameterToFunctionParameter, this converter does not rely on a previous model
        // element.
        super(modelConverter, ModelElementConverterBehavior.DEFAULT);
    }

    /**
     * @see com.gs.gapp.metamodel.converter.AbstractModelElementConverter#convert(com.gs.gapp.metamodel.basic.ModelElementI, com.gs.gapp.metamodel.basic.ModelElementI)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onConvert(S openApi3, T functionModule) {
        
        Info info = openApi3.getInfo();
        
        
        functionModule.setBody(
                getBody(
                        new Text(info.getTitle()),
                        new Text("Version", info.getVersion()),
                        new Text(info.getDescription())));

        // The module-level path option comes from the server list, while each function below gets
        // its own path option from its path key.
        functionModule.addOptions(
                new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_PATH, getServerPath(openApi3.getServers())));
        
        Map<String, Path> paths = openApi3.getPaths();
        for(Entry<String, Path> pathEntry : paths.entrySet()) {
            final String pathValue = pathEntry.getKey();
            final Path path = pathEntry.getValue();
            // One option instance is built per path and added to every function of that path.
            OptionDefinition.OptionValue pathOptionValue = new OptionDefinition.OptionValue(
                    RestOptionEnum.OPTION_DEFINITION_PATH, pathValue);
            for(Entry<String, Operation> operationEntry : path.getOperations().entrySet()) {
                // The map key of the operation is upper-cased, so "get" becomes "GET".
                OptionDefinition.OptionValue pathOptionOperation = new OptionDefinition.OptionValue(
                        RestOptionEnum.OPTION_DEFINITION_OPERATION, operationEntry.getKey().toUpperCase());
                
                // Convert method:
                Function function = convertWithOtherConverter(
                        Function.class, operationEntry.getValue(), functionModule, new Class[0]);
                // The options are added after conversion because the function comes back from the
                // other converter already created.
                function.addOptions(pathOptionValue);
                function.addOptions(pathOptionOperation);
                // The extensions of the path, not of the operation, are applied, so every function
                // under the same path receives the same extensions.
                convertExtensions(path, function);
            }
            
        }
        
        // run through all schema definitions:
        Map<String, Schema> schemas = openApi3.getSchemas();
        for(Entry<String, Schema> schemaEntry : schemas.entrySet()) {
            // Schemas are converted with no owning element, whereas ParameterToFunctionParameter
            // passes its parameter as the owner.
            convertSchema(schemaEntry.getValue(), null);
        }
        
        
    }

    /**
     * This method creates a new {@link FunctionModule} that is then enhanced in
     * {@link #onConvert(OpenApi3, FunctionModule)}.
     * 
     * @see com.gs.gapp.metamodel.converter.AbstractModelElementConverter#createModelElement(com.gs.gapp.metamodel.basic.ModelElementI)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T onCreateModelElement(S openApi3Element,
            ModelElementI previousResultingModelElement) {
        String moduleName = openApi3Element.getInfo().getTitle();
        // The module name is normalized, while the namespace below receives the raw title.
        T result = (T) new FunctionModule(normalizeString(moduleName));
        result.setNamespace(getNamespace(moduleName, Namespace.class));
        // For a wrapped document, the wrapper reports the info title as its name and "OpenAPI3
        // model" as its type.
        GappOpenApi3ModelElementWrapper gappModelElementWrapper = new GappOpenApi3ModelElementWrapper(openApi3Element);
        result.setOriginatingElement(gappModelElementWrapper);
        
        // The document's extensions are set here, before onConvert adds the body, options and
        // functions.
        convertExtensions(openApi3Element, result);
        
        return result;
    }

}
