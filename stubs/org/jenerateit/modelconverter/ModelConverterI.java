// Stand-in for the host framework: only what the converter calls.
package org.jenerateit.modelconverter;

import com.gs.gapp.metamodel.basic.ModelValidatorI;

import java.util.Collection;
import java.util.Set;

public interface ModelConverterI {
    Set<Object> convert(Collection<?> elements, ModelConverterOptions options);

    Collection<ModelValidatorI.Message> getMessages();
}
