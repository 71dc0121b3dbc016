// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic;

import com.gs.gapp.metamodel.basic.options.OptionDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** The base of every model element: name, body, module, originating element and options. */
public class ModelElement implements ModelElementI, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private String body;
    private Module module;
    private ModelElementI originatingElement;
    private final List<OptionDefinition.OptionValue> options = new ArrayList<>();

    public ModelElement(String name) {
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public Module getModule() { return module; }

    public void setModule(Module module) { this.module = module; }

    public ModelElementI getOriginatingElement() { return originatingElement; }

    public void setOriginatingElement(ModelElementI originatingElement) { this.originatingElement = originatingElement; }

    public List<OptionDefinition.OptionValue> getOptions() { return options; }

    /** Adds the given option values; a null one is left out. */
    public void addOptions(OptionDefinition.OptionValue... optionValues) {
        Arrays.stream(optionValues).filter(Objects::nonNull).forEach(options::add);
    }

    /** The value of the first option with the given name, or null. */
    public Serializable getOption(String optionName) {
        return options.stream().filter(o -> o.getOptionDefinition().getName().equals(optionName))
                .map(OptionDefinition.OptionValue::getOptionValue).findFirst().orElse(null);
    }
}
