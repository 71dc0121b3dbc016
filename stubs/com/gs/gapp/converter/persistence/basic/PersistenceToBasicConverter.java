// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.converter.persistence.basic;

import com.gs.gapp.metamodel.basic.ModelElementCache;
import com.gs.gapp.metamodel.converter.AbstractConverter;

/** Another converter of the host; here it brings no element converters of its own. */
public class PersistenceToBasicConverter extends AbstractConverter {

    public PersistenceToBasicConverter(ModelElementCache modelElementCache) {
        super(modelElementCache);
    }

    public PersistenceToBasicConverterOptions getConverterOptions() {
        return new PersistenceToBasicConverterOptions(getOptions());
    }
}
