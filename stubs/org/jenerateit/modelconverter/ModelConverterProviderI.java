// Stand-in for the host framework: only what the converter calls.
package org.jenerateit.modelconverter;

public interface ModelConverterProviderI {
    ModelConverterI getModelConverter();
}
