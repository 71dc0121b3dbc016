// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic.typesystem;

import com.gs.gapp.metamodel.basic.ModelValidatorI;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** Reports a field name that stands twice in one element of the given class. */
public class ValidatorDuplicateFields implements ModelValidatorI {
    private final Class<? extends ComplexType> elementClass;

    public ValidatorDuplicateFields(Class<? extends ComplexType> elementClass) {
        this.elementClass = elementClass;
    }

    @Override
    public Collection<Message> validate(Collection<?> elements) {
        return elements.stream().filter(elementClass::isInstance).map(elementClass::cast)
                .flatMap(type -> duplicates(type.getFields()).stream()
                        .map(name -> new Message(elementClass.getSimpleName() + " " + type.getName()
                                + " has the field '" + name + "' more than once")))
                .collect(Collectors.toList());
    }

    /** The names that stand more than once in the given fields. */
    public static Set<String> duplicates(List<Field> fields) {
        Set<String> seen = new HashSet<>();
        return fields.stream().map(Field::getName).filter(name -> !seen.add(name))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
