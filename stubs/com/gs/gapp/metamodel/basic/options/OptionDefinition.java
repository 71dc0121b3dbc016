// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.options;

import java.io.Serializable;

/** A named option that model elements can carry. */
public class OptionDefinition<T extends Serializable> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    public OptionDefinition(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public static class OptionValue implements Serializable {
        private static final long serialVersionUID = 1L;

        private final OptionDefinition<?> optionDefinition;
        private final Serializable optionValue;

        public OptionValue(OptionDefinition<?> optionDefinition, Serializable optionValue) {
            this.optionDefinition = optionDefinition;
            this.optionValue = optionValue;
        }

        public OptionDefinition<?> getOptionDefinition() { return optionDefinition; }

        public Serializable getOptionValue() { return optionValue; }

        @Override
        public String toString() { return optionDefinition.getName() + "=" + optionValue; }
    }
}
