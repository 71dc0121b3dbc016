/*
 * Turns a collection of OpenAPI 3 models into a single ServiceInterface. Creation picks the
 * interface name and namespace, places the interface in a ServiceModule and applies each model's
 * extensions. Conversion then gathers function modules according to the split-resources option and
 * one persistence module per model, and triggers the ServiceImplementation conversion for the
 * interface. The converter accepts only collections whose every element is an OpenApi3 model.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.gs.gapp.metamodel.basic.Module;
import com.gs.gapp.metamodel.basic.Namespace;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.ServiceImplementation;
import com.gs.gapp.metamodel.function.ServiceInterface;
import com.gs.gapp.metamodel.persistence.PersistenceModule;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class CollectionToServiceInterface<S extends Collection<OpenApi3>, T extends ServiceInterface> extends AbstractOpenApi3ToFunction<S, T> {

    @SuppressWarnings("rawtypes")
    public CollectionToServiceInterface(AbstractConverter modelConverter) {
        super(modelConverter, ModelElementConverterBehavior.DEFAULT);
    }

    @Override
    protected void onConvert(S model, T serviceInterface) {

        // Modules are gathered first and attached to the interface in one call at the end.
        List<FunctionModule> functionModules = new ArrayList<>();
        switch (this.getModelConverter().getConverterOptions().getSplitResources()) {
            case NONE:
                // Without splitting, each model is converted to a function module of its own.
                functionModules.addAll(model.stream()
                        .map(openApi3 -> this.convertWithOtherConverter(FunctionModule.class, openApi3))
                        .collect(Collectors.toList()));
                break;
            case PATH:
                for (final OpenApi3 openApi3 : model) {

                    // The model's wrapper is passed as the previous result so each path is
                    // converted in the context of its model, giving one list entry per path, e.g.
                    // a model with paths /pets and /pets/{id} adds two.
                    final ModelElementWrapper wrapper = this.convertWithOtherConverter(ModelElementWrapper.class, openApi3);
                    functionModules.addAll(openApi3.getPaths().values()
                            .stream()
                            .map(path -> this.convertWithOtherConverter(FunctionModule.class, path, wrapper))
                            .collect(Collectors.toList()));
                }
                break;
            case TAG:
                for (final OpenApi3 openApi3 : model) {

                    // In tag mode the modules are not converted here; the model is converted to
                    // its wrapper, and the modules are then taken from every FunctionModule
                    // already held in the converter's element cache.
                    final ModelElementWrapper wrapper = this.convertWithOtherConverter(ModelElementWrapper.class, openApi3);
                    functionModules.addAll(this.getModelConverter()
                            .getModelElementCache()
                            .getAllModelElements()
                            .stream()
                            .filter(FunctionModule.class::isInstance)
                            .map(FunctionModule.class::cast)
                            .collect(Collectors.toList()));
                }
                break;
            default:
                break;
        }

        // collect the persistence module of each OpenAPI model
        PersistenceModule[] persistenceModules = model.stream()
                .map(openApi3 -> this.getPersistenceModule(openApi3))
                .toArray(PersistenceModule[]::new);

        // The implementation returned here is not kept; OpenApi3ToFunctionConverter's
        // consolidation later finds ServiceImplementation elements in the result and places them
        // in the ServiceApplication.
        this.convertWithOtherConverter(ServiceImplementation.class, serviceInterface);

        serviceInterface.addFunctionModules(functionModules.toArray(new FunctionModule[0]));
        serviceInterface.addPersistenceModules(persistenceModules);
    }

    @Override
    protected T onCreateModelElement(S collectionOfOpenApi3Models, ModelElementI previousResultingModelElement) {
        Namespace namespace;
        String name;

        // A single model names the interface after its info title; with several models the
        // service-name option is used, e.g. two models and no option give Service before
        // normalization and the Interface suffix.
        if (collectionOfOpenApi3Models.size() == 1) {
            name = collectionOfOpenApi3Models.iterator().next().getInfo().getTitle();
            namespace = getNamespace(name, com.gs.gapp.metamodel.function.Namespace.class);
        } else {
            name = this.getModelConverter().getConverterOptions().getServiceName();
            namespace = getNamespace(name, com.gs.gapp.metamodel.function.Namespace.class);
        }

        T serviceInterface = (T) new ServiceInterface(this.normalizeString(name) + "Interface");
        // The originating element wraps the whole collection rather than any one model.
        serviceInterface.setOriginatingElement(new GappOpenApi3ModelElementWrapper(collectionOfOpenApi3Models));
        Module module = new Module("ServiceModule");
        module.setNamespace(namespace);
        serviceInterface.setModule(module);

        // Extensions of every model are applied to the same interface, in the collection's
        // iteration order.
        collectionOfOpenApi3Models
                .forEach(openApi3 -> this.convertExtensions(openApi3, serviceInterface));

        return serviceInterface;
    }

    @Override
    public boolean isResponsibleFor(
            Object originalModelElement,
            ModelElementI previousResultingModelElement) {
        boolean responsible = super.isResponsibleFor(originalModelElement, previousResultingModelElement);

        if (responsible) {
            Collection<?> collection = Collection.class.cast(originalModelElement);

            // Every element must be an OpenApi3 model: a list holding a model and a String counts
            // one mismatch and is rejected, while an empty collection counts zero and is accepted
            // if the parent check passed.
            responsible = collection.stream().filter(o -> !OpenApi3.class.isInstance(o)).count() == 0;
        }

        return responsible;
    }
}
