// Stand-in for the host framework: only what the converter calls.
package org.jenerateit.modelconverter;

public class ModelConverterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ModelConverterException(String message) {
        super(message);
    }
}
