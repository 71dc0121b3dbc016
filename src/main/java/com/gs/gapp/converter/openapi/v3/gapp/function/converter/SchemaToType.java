/*
 * Makes the type for one schema. On creation it takes the schema's own name, or else the name of
 * the element using it. It picks an Enumeration where the schema lists enum values and an Entity
 * otherwise, and places the type in its document's persistence module. onConvert fills the type:
 * each enum value becomes a field of the enumeration. For an entity, the allOf parts are read
 * first, then the schema's own properties, and each property's type goes back through
 * convertSchema, so nested schemas come back to this converter.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3ToFunctionConverterOptions;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Enumeration;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.Type;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.persistence.Entity;
import com.reprezen.kaizen.oasparser.model3.Schema;

import java.util.Map.Entry;

/**
 * This converter translates a {@link Schema} into an {@link Enumeration}, where it has enum
 * values, or else into an {@link Entity}, placed in the persistence module of its document.
 */
@SuppressWarnings("unchecked")
public class SchemaToType<S extends Schema, T extends Type> extends AbstractOpenApi3ToFunction<S, T> {

    /**
     * This option marks fields whose type is an entity, when the expandable option is on.
     */
    private static final OptionDefinition<Boolean> OPTION_DEFINITION_EXPANDABLE =
            new OptionDefinition<>(OpenApi3ToFunctionConverterOptions.EXPANDABLE);

    @SuppressWarnings("rawtypes")
    public SchemaToType(AbstractConverter modelConverter) {
        // The default behaviour lets convertSchema call this converter with an owner or with null
        // as previous element.
        super(modelConverter, ModelElementConverterBehavior.DEFAULT);
    }

    @Override
    protected void onConvert(S schema, T type) {
        if (type instanceof Enumeration) {
            // A value such as 1 becomes a field named "1". Duplicate values are not filtered here;
            // the tests show validation reporting them as a message.
            schema.getEnums().forEach(value -> new Field(String.valueOf(value), (Enumeration) type));
            return;
        }

        // allOf: a named (referenced) schema is the parent entity, the other parts give fields.
        Entity entity = (Entity) type;
        // allOf parts come first and in their listed order, then the schema's own properties, so
        // the field order follows that.
        for (Schema part : schema.getAllOfSchemas()) {
            if (part.getName() != null) {
                // Each named part sets the parent in turn, so where there are several, the last
                // one is kept.
                entity.setParent((Entity) convertSchema(part, entity).getType());
            } else {
                // The properties of an inline part become fields of this entity itself.
                convertProperties(part, entity);
            }
        }
        convertProperties(schema, entity);
    }

    private void convertProperties(Schema schema, Entity entity) {
        for (Entry<String, Schema> property : schema.getProperties().entrySet()) {
            Field field = new Field(property.getKey(), entity);
            // The entity is the owner, so an inline property schema with no name of its own is
            // named after the entity.
            ConvertedSchema convertedSchema = convertSchema(property.getValue(), entity);
            field.setType(convertedSchema.getType());
            field.setKeyType(convertedSchema.getKeyType());
            field.setCollectionType(convertedSchema.getCollectionType());
            field.setDimension(convertedSchema.getDimension());
            // A list of entities counts too, since the type is the item type. In the tests,
            // "owner: Owner" gets the option while "status: Status", an Enumeration, does not.
            if (convertedSchema.getType() instanceof Entity && getModelConverter().getConverterOptions().isExpandable()) {
                field.addOptions(new OptionDefinition.OptionValue(OPTION_DEFINITION_EXPANDABLE, Boolean.TRUE));
            }
        }
    }

    @Override
    protected T onCreateModelElement(S schema, ModelElementI previousResultingModelElement) {
        // A schema without a name of its own is named after the element that uses it.
        String name = GappOpenApi3ModelElementWrapper.getNameOfLeadingElement(schema);
        // The fallback covers inline schemas, which convertSchema passes along with their owner.
        if (name == null) {
            name = previousResultingModelElement.getName();
        }

        // A string schema with enum values comes here from convertSchema instead of becoming a
        // primitive, and so turns into an Enumeration.
        ComplexType type = schema.getEnums().isEmpty()
                ? new Entity(normalizeString(name))
                : new Enumeration(normalizeString(name));
        type.setOriginatingElement(new GappOpenApi3ModelElementWrapper(schema));
        // The first type of a document creates that document's persistence module.
        type.setModule(getPersistenceModule(schema));
        return (T) type;
    }
}
