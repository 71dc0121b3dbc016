// Stand-in for the host framework: the host's part of a conversion, as a command.
package org.jenerateit.modelconverter;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3ToFunctionConverterProvider;
import com.gs.gapp.metamodel.basic.Module;
import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.basic.typesystem.CollectionType;
import com.gs.gapp.metamodel.basic.typesystem.ComplexType;
import com.gs.gapp.metamodel.basic.typesystem.Field;
import com.gs.gapp.metamodel.basic.typesystem.Type;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionModule;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.gs.gapp.metamodel.function.ServiceClient;
import com.gs.gapp.metamodel.function.ServiceImplementation;
import com.gs.gapp.metamodel.function.ServiceInterface;
import com.gs.gapp.metamodel.product.ServiceApplication;
import com.reprezen.kaizen.oasparser.OpenApiParser;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

/**
 * Converts the OpenAPI files named on the command line, with the key=value arguments as converter
 * options, and prints the resulting elements and the converter's messages.
 */
public final class HostExample {

    private HostExample() {}

    public static void main(String[] args) throws Exception {
        try {
            System.out.print(run(args));
        } catch (ModelConverterException e) {
            System.err.println("ERROR " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Does the host's part of a conversion and gives what it prints; the parser's own validation
     * items go to standard error as warnings.
     */
    public static String run(String... args) throws Exception {
        StringBuilder out = new StringBuilder();
        List<OpenApi3> models = new ArrayList<>();
        ModelConverterOptions options = new ModelConverterOptions();
        for (String arg : args) {
            int equals = arg.indexOf('=');
            if (equals > 0) {
                options.put(arg.substring(0, equals), arg.substring(equals + 1));
            } else {
                OpenApi3 model = (OpenApi3) new OpenApiParser().parse(new File(arg), true);
                model.getValidationItems().forEach(item -> System.err.println("WARNING " + item));
                models.add(model);
            }
        }
        ModelConverterI converter = new OpenApi3ToFunctionConverterProvider().getModelConverter();
        for (Object element : converter.convert(models, options)) {
            if (!(element instanceof Function || element instanceof FunctionParameter)) {
                describe(out, "", (ModelElement) element);
            }
        }
        converter.getMessages().forEach(message -> out.append("MESSAGE ").append(message.getMessage()).append('\n'));
        return out.toString();
    }

    private static void describe(StringBuilder out, String indent, ModelElement element) {
        Module module = element instanceof Module ? (Module) element : element.getModule();
        out.append(indent).append(element.getClass().getSimpleName()).append(' ').append(element.getName());
        if (module != null && indent.isEmpty()) {
            out.append(module == element ? "" : " in " + module.getName())
                    .append(module.getNamespace() == null ? "" : " " + module.getNamespace().getName());
        }
        out.append(element.getOptions().isEmpty() ? "" : " " + element.getOptions()).append('\n');
        String inner = indent + "  ";
        if (element instanceof FunctionModule) {
            ((FunctionModule) element).getFunctions().forEach(function -> describe(out, inner, function));
        } else if (element instanceof Function) {
            Function function = (Function) element;
            function.getFunctionInParameters().forEach(p -> parameter(out, inner + "in ", p));
            function.getFunctionOutParameters().forEach(p -> parameter(out, inner + "out ", p));
            Stream.concat(function.getBusinessExceptions().stream(), function.getTechnicalExceptions().stream())
                    .forEach(exception -> out.append(inner).append("throws ").append(exception.getName()).append('\n'));
        } else if (element instanceof ComplexType) {
            for (Field field : ((ComplexType) element).getFields()) {
                out.append(inner).append(field.getName());
                out.append(field.getType() == null ? "" : ": " + typeName(field.getType(), field.getKeyType(), field.getCollectionType(), field.getDimension()));
                out.append(field.getOptions().isEmpty() ? "" : " " + field.getOptions()).append('\n');
            }
        } else if (element instanceof ServiceInterface) {
            ServiceInterface service = (ServiceInterface) element;
            Stream.of(service.getFunctionModules(), service.getPersistenceModules(), service.getEntities())
                    .flatMap(Collection::stream).forEach(member -> name(out, inner, member));
        } else if (element instanceof ServiceImplementation) {
            name(out, inner, ((ServiceImplementation) element).getServiceInterface());
        } else if (element instanceof ServiceClient) {
            name(out, inner, ((ServiceClient) element).getServiceImplementation());
        } else if (element instanceof ServiceApplication) {
            ((ServiceApplication) element).getServices().forEach(service -> name(out, inner, service));
        }
    }

    private static void name(StringBuilder out, String indent, ModelElement element) {
        out.append(indent).append(element.getClass().getSimpleName()).append(' ').append(element.getName()).append('\n');
    }

    private static void parameter(StringBuilder out, String indent, FunctionParameter parameter) {
        out.append(indent).append(parameter.getName()).append(": ")
                .append(typeName(parameter.getType(), parameter.getKeyType(), parameter.getCollectionType(), parameter.getDimension()))
                .append(parameter.getOptions().isEmpty() ? "" : " " + parameter.getOptions()).append('\n');
    }

    private static String typeName(Type type, Type keyType, CollectionType collectionType, int dimension) {
        String name = type == null ? "?" : type.getName();
        if (collectionType == CollectionType.KEYVALUE) {
            return "Map<" + keyType.getName() + ", " + name + ">";
        }
        return collectionType == null ? name : "List<".repeat(dimension) + name + ">".repeat(dimension);
    }
}
