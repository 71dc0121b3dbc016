// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.converter;

/**
 * PREV_ELEMENT_REQUIRED: a converter is not responsible without a previous element.
 * INDIRECT_CONVERSION_ONLY: it is only reached through convertWithOtherConverter.
 */
public enum ModelElementConverterBehavior {
    DEFAULT(false, false),
    PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY(true, true),
    PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY___CREATE_AND_CONVERT_IN_ONE_GO(true, true);

    private final boolean previousElementRequired;
    private final boolean indirectConversionOnly;

    ModelElementConverterBehavior(boolean previousElementRequired, boolean indirectConversionOnly) {
        this.previousElementRequired = previousElementRequired;
        this.indirectConversionOnly = indirectConversionOnly;
    }

    public boolean isPreviousElementRequired() { return previousElementRequired; }

    public boolean isIndirectConversionOnly() { return indirectConversionOnly; }
}
