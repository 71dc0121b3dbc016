// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.dsl.rest;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;

import java.io.Serializable;

/** The options that describe a REST resource. */
public final class RestOptionEnum {
    public static final Definition<String> OPTION_DEFINITION_PATH = new Definition<>("Path");
    public static final Definition<String> OPTION_DEFINITION_OPERATION = new Definition<>("Operation");
    public static final Definition<String> OPTION_DEFINITION_PARAM_TYPE = new Definition<>("ParamType");
    public static final Definition<Long> OPTION_DEFINITION_STATUS_CODE = new Definition<>("StatusCode");

    private RestOptionEnum() {}

    public static class Definition<T extends Serializable> extends OptionDefinition<T> {
        private static final long serialVersionUID = 1L;

        public Definition(String name) {
            super(name);
        }

        public class OptionValue extends OptionDefinition.OptionValue {
            private static final long serialVersionUID = 1L;

            public OptionValue(T value) {
                super(Definition.this, value);
            }
        }
    }

    public enum ParamTypeEnum {
        PATH,
        QUERY,
        HEADER,
        COOKIE;

        public String getName() { return name().toLowerCase(); }
    }
}
