/*
 * Converts OpenAPI 3 models into a function model by extending the persistence-to-basic converter
 * with element converters, some of them chosen by the split-resources option. After conversion,
 * consolidation looks up the produced ServiceInterface, attaches all entities to it and wraps all
 * ServiceImplementation elements in a new ServiceApplication that joins the result. Validation
 * adds resource-path, enumeration-field and entity-field checks to those of the parent. Options
 * are read through a lazily built wrapper that both converter registration and the element
 * converters consult.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function;

import com.gs.gapp.converter.openapi.v3.gapp.function.converter.CollectionToServiceInterface;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.MediaTypeToFunctionParameter;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.OpenApi3ToFunctionModule;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.OpenApi3ToSplitPathResources;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.OpenApi3ToSplitTagResources;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.OperationToFunction;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.ParameterToFunctionParameter;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.PathToFunctionModule;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.ResponseToExceptionType;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.SchemaToType;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.ServiceImplementationToServiceClient;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.ServiceInterfaceToServiceImplementation;
import com.gs.gapp.converter.persistence.basic.PersistenceToBasicConverter;
import com.gs.gapp.metamodel.basic.ModelElementCache;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.basic.typesystem.Enumeration;
import com.gs.gapp.metamodel.basic.typesystem.ValidatorDuplicateFields;
import com.gs.gapp.metamodel.converter.AbstractModelElementConverter;
import com.gs.gapp.metamodel.function.ServiceImplementation;
import com.gs.gapp.metamodel.function.ServiceInterface;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.ValidatorDuplicateEntityFields;
import com.gs.gapp.metamodel.product.ServiceApplication;
import com.gs.gapp.metamodel.product.ValidatorUniqueResourcePaths;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jenerateit.modelconverter.ModelConverterException;

public class OpenApi3ToFunctionConverter extends PersistenceToBasicConverter {

    /**
     * Stays null until getConverterOptions is first called, then holds the wrapper for the rest of
     * this converter's life.
     */
    private OpenApi3ToFunctionConverterOptions converterOptions;
    /**
     * One instance serves every validation run of this converter, whereas the duplicate-field
     * validators are created anew per run.
     */
    private ValidatorUniqueResourcePaths validatorUniqueResourcePaths =
            new ValidatorUniqueResourcePaths();

    public OpenApi3ToFunctionConverter() {
        // Each converter instance starts with a fresh element cache of its own.
        super(new ModelElementCache());
    }

    @Override
    protected List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> onGetAllModelElementConverters() {

        List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> result =
                super.onGetAllModelElementConverters();

        // The converters registered here must serve the lookups CollectionToServiceInterface makes
        // for the same option; under PATH it converts each path together with its model's wrapper,
        // so both a splitter and a per-path converter are registered.
        switch (getConverterOptions().getSplitResources()) {
            case NONE:
                result.add(new OpenApi3ToFunctionModule(this));
                break;
            case PATH:
                result.add(new OpenApi3ToSplitPathResources(this));
                result.add(new PathToFunctionModule(this));
                break;
            case TAG:
                result.add(new OpenApi3ToSplitTagResources(this));
                break;
            default:
                // A split value without a case here aborts the conversion with an error message
                // instead of continuing without a resource converter.
                final ModelValidatorI.Message error = OpenApi3Messages.ERROR_UNKNOWN.getMessage("Unknown split resources option: " + getConverterOptions().getSplitResources());
                throw new ModelConverterException(error.getMessage());
        }

        // These converters are added for every split option, after the split-specific ones.
        result.add(new CollectionToServiceInterface(this));
        result.add(new OperationToFunction(this));
        result.add(new ParameterToFunctionParameter(this));
        result.add(new MediaTypeToFunctionParameter(this));
        result.add(new SchemaToType(this));
        result.add(new ResponseToExceptionType(this));
        result.add(new ServiceInterfaceToServiceImplementation(this));
        result.add(new ServiceImplementationToServiceClient(this));

        return result;
    }

    @Override
    protected Set<Object> onPerformModelConsolidation(
            Set<?> normalizedElements) {
        // The parent's consolidated set must hold at least one ServiceInterface or a
        // ModelConverterException is thrown; if it holds several, findAny picks one of them and
        // only that one receives the entities.
        Set<Object> result = super.onPerformModelConsolidation(normalizedElements);

        // find the ServiceInterface that was created in this conversion
        ServiceInterface serviceInterface = result.stream()
                .filter(ServiceInterface.class::isInstance)
                .map(ServiceInterface.class::cast)
                .findAny()
                .orElseThrow(() -> new ModelConverterException(OpenApi3Messages.ERROR_UNKNOWN.getMessage("Could not find ServiceInterface").getMessage()));

        // add all entities from the model to the ServiceInterface
        serviceInterface.addEntities(result.stream()
                .filter(Entity.class::isInstance)
                .map(Entity.class::cast)
                .toArray(Entity[]::new));

        // add all implementation classes to the application
        LinkedHashSet<ServiceImplementation> serviceImplementations = result.stream()
                .filter(ServiceImplementation.class::isInstance)
                .map(ServiceImplementation.class::cast)
                .collect(Collectors.toCollection(LinkedHashSet::new));
        // The application always gets the fixed name RestApplication, is registered with the model
        // and the converter, receives the implementations in result order with duplicates dropped
        // by the LinkedHashSet, and is added to the returned set so it becomes part of the output.
        ServiceApplication app = new ServiceApplication("RestApplication");
        getModel().addElement(app);
        addModelElement(app);
        app.getServices().addAll(serviceImplementations);
        result.add(app);

        return result;
    }

    @Override
    protected void onPerformModelValidation(Set<Object> result) {

        // Parent checks run first, then three extra checks over the same result set, each
        // reporting its findings through addMessages.
        super.onPerformModelValidation(result);

        Collection<ModelValidatorI.Message> messages = this.validatorUniqueResourcePaths.validate(result);
        this.addMessages(messages);

        // The duplicate-field validator is configured with Enumeration.class and built fresh for
        // each run.
        messages = new ValidatorDuplicateFields(Enumeration.class).validate(result);
        this.addMessages(messages);

        messages = new ValidatorDuplicateEntityFields().validate(result);
        this.addMessages(messages);

    }

    @Override
    public OpenApi3ToFunctionConverterOptions getConverterOptions() {
        // The wrapper is built from getOptions() the first time it is asked for; later calls
        // return the same object.
        if (this.converterOptions == null) {
            this.converterOptions = new OpenApi3ToFunctionConverterOptions(this.getOptions());
        }

        return this.converterOptions;
    }

}
