/*
 * Converts one OpenAPI document into a wrapper element and spreads its operations over function
 * modules keyed by each operation's first tag, with untagged operations keyed by the document
 * title. onConvert walks every path and every operation on it. It creates a module the first time
 * its key comes up, and converts the operation into a Function through the operation converter,
 * passing that module as the previous element. It then marks the function with its path, its HTTP
 * method and the path's extensions. Last, it converts every component schema, so each one gets its
 * type even where no operation refers to it.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * This model converter translates an {@link OpenApi3} object into a {@link ModelElementWrapper}
 * and puts its operations into one {@link FunctionModule} per tag: an operation goes to the
 * module of its first tag, an untagged one to a module named after the document's title. The
 * modules are registered in the element cache. All schema definitions are converted, too.
 */
@SuppressWarnings("rawtypes")
public class OpenApi3ToSplitTagResources<S extends OpenApi3, T extends ModelElementWrapper>
                extends AbstractOpenApi3ToFunction<S, T> {

    public OpenApi3ToSplitTagResources(final AbstractConverter modelConverter) {
        super(modelConverter, ModelElementConverterBehavior.DEFAULT);
    }

    @Override
    protected void onConvert(final S openApi3, final T wrapperElement) {
        // The map is local to one document, so two documents with the same tag get separate
        // modules. Its insertion order keeps the modules in the order their keys first appear.
        final Map<String, FunctionModule> functionModules = new LinkedHashMap<>();
        for (final Entry<String, Path> pathEntry : openApi3.getPaths().entrySet()) {
            for (final Entry<String, Operation> operationEntry : pathEntry.getValue().getOperations().entrySet()) {
                final List<String> tags = operationEntry.getValue().getTags();
                // A tag that equals the title shares the module of the untagged operations. In the
                // tests, tags "pets" and "store" and one untagged operation give the modules Pets,
                // Store and PetStore.
                final FunctionModule functionModule = functionModules.computeIfAbsent(
                        tags.isEmpty() ? openApi3.getInfo().getTitle() : tags.get(0),
                        tag -> createFunctionModule(openApi3, tag));

                final Function function = convertWithOtherConverter(
                        Function.class, operationEntry.getValue(), functionModule);
                // The path key is kept as written, such as "/pets/{petId}", while the method key
                // is upper-cased, so "get" becomes "GET".
                function.addOptions(RestOptionEnum.OPTION_DEFINITION_PATH.new OptionValue(pathEntry.getKey()));
                function.addOptions(RestOptionEnum.OPTION_DEFINITION_OPERATION.new OptionValue(operationEntry.getKey().toUpperCase()));
                // Extensions of the path, such as x-rate-limit, go on every function of that path
                // and not on the module.
                convertExtensions(pathEntry.getValue(), function);
            }
        }

        for (final Schema schema : openApi3.getSchemas().values()) {
            // The result is dropped; the call only makes sure the type is made.
            convertSchema(schema, null);
        }
    }

    private FunctionModule createFunctionModule(final OpenApi3 openApi3, final String tag) {
        final Info info = openApi3.getInfo();
        // The module's name comes from the key, so "pets" gives "Pets" and a title "Pet Store"
        // gives "PetStore".
        final FunctionModule functionModule = new FunctionModule(normalizeString(tag));
        // getBody leaves out the entries without a value, so a document with no description gives
        // three lines.
        functionModule.setBody(getBody(
                new Text(info.getTitle()),
                new Text("Version", info.getVersion()),
                new Text(info.getDescription()),
                new Text("Tag", tag)));
        // The namespace comes from the title and not from the tag, so all modules of one document
        // share it, such as "com.gs.vd.api.petstore".
        functionModule.setNamespace(getNamespace(info.getTitle(), Namespace.class));
        functionModule.setOriginatingElement(new GappOpenApi3ModelElementWrapper(openApi3));
        functionModule.addOptions(RestOptionEnum.OPTION_DEFINITION_PATH.new OptionValue(getServerPath(openApi3.getServers())));
        // Document-level extensions such as x-api-owner are copied onto every module of the
        // document.
        convertExtensions(openApi3, functionModule);
        // Each module is registered here because the converter's own result is the wrapper, not
        // the modules.
        getModelConverter().addModelElement(functionModule);
        return functionModule;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T onCreateModelElement(final S openApi3Element, final ModelElementI previousResultingModelElement) {
        // The wrapper holds the document; the modules and functions are made only in onConvert.
        return (T) new GappOpenApi3ModelElementWrapper(openApi3Element);
    }
}
