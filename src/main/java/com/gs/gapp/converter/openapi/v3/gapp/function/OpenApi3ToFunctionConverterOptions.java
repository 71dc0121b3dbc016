/*
 * Reads this converter's settings from the generic option map, turning each raw Serializable value
 * into a typed result with a default when the option is missing or unusable. Names fall back to
 * fixed defaults when empty, flags count as set only for the text true, and the split option is
 * mapped onto the SplitResource enum.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function;

import com.gs.gapp.converter.persistence.basic.PersistenceToBasicConverterOptions;

import java.io.Serializable;

import org.jenerateit.modelconverter.ModelConverterOptions;

public class OpenApi3ToFunctionConverterOptions extends PersistenceToBasicConverterOptions {

    public static final String OPTION_NAMESPACE = "namespace";
    public static final String OPTION_SERVICENAME = "service-name";
    public static final String JAVA_PRIMITIVE_WRAPPER = "Java-UsePrimitiveWrapper";
    /**
     * PATH, TAG, NONE
     */
    public static final String SPLIT_RESOURCES = "split-resources";
    public static final String EXPANDABLE = "expandable";

    public OpenApi3ToFunctionConverterOptions(final ModelConverterOptions options) {
        super(options);
    }

    public String getNamespace() {
        Serializable option = this.getOptions().get(OPTION_NAMESPACE);
        // Empty or missing gives com.gs.vd.api; any other value is lower-cased, e.g.
        // Com.Example.Api becomes com.example.api.
        String result = (option != null && option.toString().length() != 0 ? option.toString().toLowerCase() : "com.gs.vd.api");

        return result;
    }

    public String getServiceName() {
        Serializable option = this.getOptions().get(OPTION_SERVICENAME);
        // Unlike the namespace, the name keeps its case; empty or missing gives Service.
        String result =  (option != null && option.toString().length() != 0 ? option.toString() : "Service");

        return result;
    }

    public boolean isJavaUsePrimitiveWrapper() {
    	// Only "true" in any case counts as enabled, whatever the type of the option value.
    	Serializable usePrimitiveWrapper = this.getOptions().get(JAVA_PRIMITIVE_WRAPPER);
    	
    	if (usePrimitiveWrapper != null && usePrimitiveWrapper.toString().equalsIgnoreCase("true")) {
    		return true;
    	} else {
    		return false;
    	}
    }

    public SplitResource getSplitResources() {
        Serializable option = this.getOptions().get(SPLIT_RESOURCES);
        String splitResources = option != null ? option.toString() : null;

        if (splitResources != null) {
            // Matching ignores case: true or path gives PATH, tag gives TAG, and anything else,
            // including false, none or a missing option, gives NONE.
            if (splitResources.equalsIgnoreCase("true")) {
                return SplitResource.PATH;
            } else if (splitResources.equalsIgnoreCase(SplitResource.PATH.name())) {
                return SplitResource.PATH;
            } else if (splitResources.equalsIgnoreCase(SplitResource.TAG.name())) {
                return SplitResource.TAG;
            }
        }

        return SplitResource.NONE;
    }

    public boolean isExpandable() {
        Serializable expandableValue = this.getOptions().get(EXPANDABLE);

        // Same rule as the primitive-wrapper flag: only the text true, in any case, enables it.
        if (expandableValue != null && expandableValue.toString().equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }


    public enum SplitResource {
        NONE,
        PATH,
        TAG
    }
}
