// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;

import java.lang.reflect.ParameterizedType;
import java.util.Arrays;

/**
 * Turns one kind of original element (the bound of S) into one kind of model element (the bound
 * of T): first creates it, then converts it.
 */
public abstract class AbstractModelElementConverter<S, T extends ModelElementI> {

    private final AbstractConverter modelConverter;
    private final ModelElementConverterBehavior behavior;

    protected AbstractModelElementConverter(AbstractConverter modelConverter, ModelElementConverterBehavior behavior) {
        this.modelConverter = modelConverter;
        this.behavior = behavior;
    }

    protected abstract T onCreateModelElement(S originalModelElement, ModelElementI previousResultingModelElement);

    protected abstract void onConvert(S originalModelElement, T resultingModelElement);

    public AbstractConverter getModelConverter() {
        return modelConverter;
    }

    public ModelElementConverterBehavior getBehavior() {
        return behavior;
    }

    public boolean isResponsibleFor(Object originalModelElement, ModelElementI previousResultingModelElement) {
        return typeBound(0).isInstance(originalModelElement)
                && (previousResultingModelElement != null || !behavior.isPreviousElementRequired());
    }

    /** The class that bounds this converter's type parameter at the given index. */
    Class<?> typeBound(int index) {
        java.lang.reflect.Type bound = getClass().getTypeParameters()[index].getBounds()[0];
        return (Class<?>) (bound instanceof ParameterizedType ? ((ParameterizedType) bound).getRawType() : bound);
    }

    /** Creates and converts the element, or gives the one made before from the same elements. */
    @SuppressWarnings("unchecked")
    T convert(Object originalModelElement, ModelElementI previousResultingModelElement) {
        T result = (T) modelConverter.getModelElementCache().find(this, originalModelElement, previousResultingModelElement);
        if (result == null) {
            result = onCreateModelElement((S) originalModelElement, previousResultingModelElement);
            modelConverter.getModelElementCache().add(this, originalModelElement, previousResultingModelElement, result);
            onConvert((S) originalModelElement, result);
        }
        return result;
    }

    protected <N extends ModelElementI> N convertWithOtherConverter(Class<N> type, Object originalModelElement) {
        return convertWithOtherConverter(type, originalModelElement, null);
    }

    /**
     * Converts the element with the first registered converter that is responsible for it and
     * whose result fits the type, limited to the given converter classes where any are given.
     * Gives null when no converter is responsible.
     */
    @SuppressWarnings("unchecked")
    protected <N extends ModelElementI> N convertWithOtherConverter(Class<N> type, Object originalModelElement,
            ModelElementI previousResultingModelElement, Class<?>... converterClasses) {
        for (AbstractModelElementConverter<?, ?> converter : modelConverter.getModelElementConverters()) {
            if ((converterClasses.length == 0 || Arrays.asList(converterClasses).contains(converter.getClass()))
                    && type.isAssignableFrom(converter.typeBound(1))
                    && converter.isResponsibleFor(originalModelElement, previousResultingModelElement)) {
                return (N) converter.convert(originalModelElement, previousResultingModelElement);
            }
        }
        return null;
    }
}
