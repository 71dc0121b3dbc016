// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.persistence;

import com.gs.gapp.metamodel.basic.ModelValidatorI;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.ValidatorDuplicateFields;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Reports an entity field whose name stands twice in the entity and its parent entities. */
public class ValidatorDuplicateEntityFields implements ModelValidatorI {

    @Override
    public Collection<Message> validate(Collection<?> elements) {
        List<Message> messages = new ArrayList<>();
        elements.stream().filter(Entity.class::isInstance).map(Entity.class::cast).forEach(entity -> {
            List<Field> fields = new ArrayList<>();
            for (Entity e = entity; e != null; e = e.getParent()) {
                fields.addAll(e.getFields());
            }
            ValidatorDuplicateFields.duplicates(fields).stream()
                    .filter(name -> entity.getFields().stream().anyMatch(f -> f.getName().equals(name)))
                    .map(name -> new Message("Entity " + entity.getName() + " has the field '" + name
                            + "' more than once in itself and its parent entities"))
                    .forEach(messages::add);
        });
        return messages;
    }
}
