package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3Messages;
import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3ToFunctionConverter;
import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3ToFunctionConverterOptions;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.gs.gapp.metamodel.basic.Namespace;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.PrimitiveType;
import com.gs.gapp.metamodel.basic.typesystem.Type;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.AbstractModelElementConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.persistence.PersistenceModule;
import com.reprezen.jsonoverlay.IJsonOverlay;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.MediaType;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Schema;
import com.reprezen.kaizen.oasparser.model3.Server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.util.StringTools;

/**
 * The base of the converters from OpenAPI 3 elements to the function model, with the helpers
 * that they share.
 */
public abstract class AbstractOpenApi3ToFunction<S, T extends ModelElementI> extends AbstractModelElementConverter<S, T> {

    private static final OptionDefinition<Boolean> OPTION_DEFINITION_PRIMITIVE_WRAPPER =
            new OptionDefinition<>(OpenApi3ToFunctionConverterOptions.JAVA_PRIMITIVE_WRAPPER);

    private static final List<String> PRIMITIVE_TYPES = Arrays.asList("string", "integer", "number", "boolean");

    @SuppressWarnings("rawtypes")
    public AbstractOpenApi3ToFunction(AbstractConverter modelConverter, ModelElementConverterBehavior behavior) {
        super(modelConverter, behavior);
    }

    @Override
    public OpenApi3ToFunctionConverter getModelConverter() {
        return (OpenApi3ToFunctionConverter) super.getModelConverter();
    }

    /**
     * @return the lines of the given texts, one line each; texts without a value are left out
     */
    protected String getBody(Text... texts) {
        return Arrays.stream(texts)
                .map(Text::getLine)
                .filter(Objects::nonNull)
                .collect(Collectors.joining(System.lineSeparator()));
    }

    /**
     * @return the path of the first server's URL, "/" where there is no server or no path
     */
    protected String getServerPath(List<Server> servers) {
        String path = servers.isEmpty() ? "" : servers.get(0).getUrl().replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");
        return path.isEmpty() ? "/" : path;
    }

    /**
     * Joins the words of the given text, each with its first letter upper-cased, and drops all
     * other characters: "Pet Store" gives "PetStore", "/pets/{petId}" gives "PetsPetId".
     */
    protected String normalizeString(String text) {
        return Arrays.stream(text.split("[^\\p{L}\\p{N}]+"))
                .map(StringTools::firstUpperCase)
                .collect(Collectors.joining());
    }

    /**
     * @return a namespace made of the namespace option and the normalized name in lower case
     */
    protected <N extends Namespace> N getNamespace(String name, Class<N> namespaceClass) {
        String namespace = getModelConverter().getConverterOptions().getNamespace() + "." + normalizeString(name).toLowerCase();
        try {
            return namespaceClass.getConstructor(String.class).newInstance(namespace);
        } catch (ReflectiveOperationException e) {
            throw new ModelConverterException(OpenApi3Messages.ERROR_UNKNOWN.getMessage(e).getMessage());
        }
    }

    /**
     * Each x- extension of the element becomes an option of the model element, with the
     * extension's name and value.
     */
    protected void convertExtensions(IJsonOverlay<?> element, ModelElement modelElement) {
        Map<?, ?> extensions = Overlay.of(element, "extensions", Map.class).get();
        extensions.forEach((name, value) -> modelElement.addOptions(
                new OptionDefinition.OptionValue(new OptionDefinition<>(name.toString()), (Serializable) value)));
    }

    /**
     * Gives the type of a field or parameter that has the given schema: a primitive type, a
     * collection of the item type for an array (nested arrays count in the dimension), a map with
     * string keys for an object with additional properties only, or else the type made by
     * {@link SchemaToType}. The owner is handed on as previous element only where the schema has
     * no name of its own, so a named schema is one type wherever it is used.
     */
    protected ConvertedSchema convertSchema(Schema schema, ModelElementI owner) {
        ConvertedSchema result = new ConvertedSchema();
        Schema current = schema;
        while ("array".equals(current.getType())) {
            result.collectionType = CollectionType.LIST;
            result.dimension++;
            current = current.getItemsSchema();
        }

        if (PRIMITIVE_TYPES.contains(current.getType()) && current.getEnums().isEmpty()) {
            result.type = PrimitiveType.get(current.getFormat() != null ? current.getFormat() : current.getType());
            result.option = new OptionDefinition.OptionValue(OPTION_DEFINITION_PRIMITIVE_WRAPPER,
                    getModelConverter().getConverterOptions().isJavaUsePrimitiveWrapper());
        } else if (current.getProperties().isEmpty() && Overlay.of(current.getAdditionalPropertiesSchema()).isPresent()) {
            ConvertedSchema values = convertSchema(current.getAdditionalPropertiesSchema(), owner);
            result.type = values.type;
            result.option = values.option;
            result.keyType = PrimitiveType.get("string");
            result.collectionType = CollectionType.KEYVALUE;
        } else {
            ModelElementI previous = GappOpenApi3ModelElementWrapper.getNameOfLeadingElement(current) == null ? owner : null;
            result.type = convertWithOtherConverter(Type.class, current, previous);
        }
        return result;
    }

    /**
     * @return null for no media types, else the first media type and the names of all
     */
    protected MediaTypes getMediaTypes(Map<String, MediaType> mediaTypes) {
        return mediaTypes.isEmpty() ? null
                : new MediaTypes(mediaTypes.values().iterator().next(), new ArrayList<>(mediaTypes.keySet()));
    }

    /**
     * @return the persistence module of the OpenAPI document that holds the element; there is one
     *         for each document, named after its title
     */
    protected PersistenceModule getPersistenceModule(IJsonOverlay<?> element) {
        OpenApi3 openApi3 = Overlay.of(element).getModel();
        return getModelConverter().getModelElementCache().getAllModelElements().stream()
                .filter(PersistenceModule.class::isInstance)
                .map(PersistenceModule.class::cast)
                .filter(module -> module.getOriginatingElement() instanceof ModelElementWrapper
                        && ((ModelElementWrapper) module.getOriginatingElement()).getWrappedElement() == openApi3)
                .findFirst()
                .orElseGet(() -> {
                    PersistenceModule module = new PersistenceModule(normalizeString(openApi3.getInfo().getTitle()));
                    module.setNamespace(getNamespace(openApi3.getInfo().getTitle(), Namespace.class));
                    module.setOriginatingElement(new GappOpenApi3ModelElementWrapper(openApi3));
                    getModelConverter().addModelElement(module);
                    return module;
                });
    }

    /**
     * One line of a body: a text alone, or a label with its value.
     */
    protected static class Text {
        private final String label;
        private final String value;

        public Text(String text) {
            this(null, text);
        }

        public Text(String label, String value) {
            this.label = label;
            this.value = value;
        }

        /**
         * @return the line, or null where there is no value
         */
        public String getLine() {
            if (value == null || value.isEmpty()) {
                return null;
            }
            return label == null ? value : label + ": " + value;
        }
    }

    /**
     * A schema as the type of a field or parameter.
     */
    public static class ConvertedSchema {
        private Type type;
        private Type keyType;
        private CollectionType collectionType;
        private int dimension;
        private OptionDefinition.OptionValue option;

        public Type getType() {
            return type;
        }

        public Type getKeyType() {
            return keyType;
        }

        public CollectionType getCollectionType() {
            return collectionType;
        }

        public int getDimension() {
            return dimension;
        }

        /**
         * @return the Java-UsePrimitiveWrapper option for a primitive type, else null
         */
        public OptionDefinition.OptionValue getOption() {
            return option;
        }
    }

    /**
     * The first of a content's media types, and the names of all of them.
     */
    public static class MediaTypes {
        private final MediaType mediaType;
        private final List<String> names;

        public MediaTypes(MediaType mediaType, List<String> names) {
            this.mediaType = mediaType;
            this.names = names;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public List<String> getNames() {
            return names;
        }
    }
}
