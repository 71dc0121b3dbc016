// Stand-in for the host framework: only what the converter calls.
package org.jenerateit.modelconverter;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** The options a host hands to a converter, by name. */
public class ModelConverterOptions extends LinkedHashMap<String, Serializable> {
    private static final long serialVersionUID = 1L;
}
