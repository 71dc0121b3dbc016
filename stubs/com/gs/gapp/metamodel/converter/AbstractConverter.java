// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.converter;

import com.gs.gapp.metamodel.basic.Model;
import com.gs.gapp.metamodel.basic.ModelElementCache;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelValidatorI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jenerateit.modelconverter.ModelConverterI;
import org.jenerateit.modelconverter.ModelConverterOptions;

/**
 * A model converter made of element converters: the input is offered to each converter that
 * is not indirect-only, and the elements they create make the result.
 */
public abstract class AbstractConverter implements ModelConverterI {

    private final ModelElementCache modelElementCache;
    private final Model model = new Model();
    private final List<ModelValidatorI.Message> messages = new ArrayList<>();
    private final List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> modelElementConverters = new ArrayList<>();
    private ModelConverterOptions options = new ModelConverterOptions();

    protected AbstractConverter(ModelElementCache modelElementCache) {
        this.modelElementCache = modelElementCache;
    }

    @Override
    public Set<Object> convert(Collection<?> elements, ModelConverterOptions options) {
        this.options = options;
        modelElementConverters.addAll(onGetAllModelElementConverters());
        for (AbstractModelElementConverter<?, ?> converter : modelElementConverters) {
            if (!converter.getBehavior().isIndirectConversionOnly() && converter.isResponsibleFor(elements, null)) {
                converter.convert(elements, null);
            }
        }
        Set<Object> result = onPerformModelConsolidation(new LinkedHashSet<>(modelElementCache.getAllModelElements()));
        onPerformModelValidation(result);
        return result;
    }

    protected List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> onGetAllModelElementConverters() {
        return new ArrayList<>();
    }

    List<AbstractModelElementConverter<? extends Object, ? extends ModelElementI>> getModelElementConverters() {
        return modelElementConverters;
    }

    protected Set<Object> onPerformModelConsolidation(Set<?> normalizedElements) {
        return new LinkedHashSet<>(normalizedElements);
    }

    protected void onPerformModelValidation(Set<Object> result) {
    }

    public ModelConverterOptions getOptions() { return options; }

    public ModelElementCache getModelElementCache() { return modelElementCache; }

    public Model getModel() { return model; }

    public void addModelElement(ModelElementI element) {
        modelElementCache.add(element);
    }

    public void addMessages(Collection<ModelValidatorI.Message> newMessages) {
        messages.addAll(newMessages);
    }

    @Override
    public Collection<ModelValidatorI.Message> getMessages() { return messages; }
}
