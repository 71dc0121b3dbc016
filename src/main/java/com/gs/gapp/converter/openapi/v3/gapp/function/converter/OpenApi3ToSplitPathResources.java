package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Path;
import com.reprezen.kaizen.oasparser.model3.Schema;

import java.util.Map.Entry;

/**
 * This model converter translates an {@link OpenApi3} object into a {@link ModelElementWrapper} and
 * converts each of its paths into a separate {@link FunctionModule}, as well as all of its schema definitions.
 * 
 */
@SuppressWarnings("rawtypes")
public class OpenApi3ToSplitPathResources<S extends OpenApi3, T extends ModelElementWrapper> 
				extends AbstractOpenApi3ToFunction<S, T> {

    public OpenApi3ToSplitPathResources(final AbstractConverter modelConverter) {
        super(modelConverter, ModelElementConverterBehavior.DEFAULT);
    }

    /**
     * @see com.gs.gapp.metamodel.converter.AbstractModelElementConverter#convert(com.gs.gapp.metamodel.basic.ModelElementI, com.gs.gapp.metamodel.basic.ModelElementI)
     */
    @Override
    protected void onConvert(final S openApi3, final T wrapperElement) {

        // Each path becomes its own FunctionModule through the path converter, with the wrapper as
        // the previous element. The returned module is not used further here.
        for(final Entry<String, Path> pathEntry : openApi3.getPaths().entrySet()) {
            final Path path = pathEntry.getValue();
            convertWithOtherConverter(FunctionModule.class, path, wrapperElement, new Class[0]);
        }
        
        // run through all schema definitions:
        for(final Entry<String, Schema> schemaEntry : openApi3.getSchemas().entrySet()) {
            // Schemas are converted without an owning element, independent of any path module.
            convertSchema(schemaEntry.getValue(), null);
        }
        
        
    }

    /**
     * This method creates a new {@link ModelElementWrapper} that is then enhanced in
     * {@link #onConvert(OpenApi3, ModelElementWrapper)}.
     * 
     * @see com.gs.gapp.metamodel.converter.AbstractModelElementConverter#createModelElement(com.gs.gapp.metamodel.basic.ModelElementI)
     */
    @Override
    protected T onCreateModelElement(final S openApi3Element, final ModelElementI previousResultingModelElement) {
        
        // This unchecked cast only holds when T is GappOpenApi3ModelElementWrapper or one of its
        // supertypes.
        T wrapper = (T) new GappOpenApi3ModelElementWrapper(openApi3Element);
        
        return wrapper;
    }

}
