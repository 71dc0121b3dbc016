/*
 * End-to-end tests of the OpenAPI 3 converter. Most tests run the host on the two YAML documents
 * with option arguments, split what it prints into lines, and check exact lines or count the
 * function modules that the service interface holds. The others parse a document directly and
 * check wrapper names, an exception's body, or how option values that are no strings are read.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.gapp.converter.openapi.v3.gapp.function.OpenApi3ToFunctionConverterOptions.SplitResource;
import com.gs.gapp.converter.openapi.v3.gapp.function.converter.GappOpenApi3ModelElementWrapper;
import com.gs.gapp.metamodel.function.BusinessException;
import com.reprezen.kaizen.oasparser.OpenApiParser;
import com.reprezen.kaizen.oasparser.model3.MediaType;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.jenerateit.modelconverter.HostExample;
import org.jenerateit.modelconverter.ModelConverterException;
import org.jenerateit.modelconverter.ModelConverterOptions;
import org.junit.jupiter.api.Test;

/**
 * Converts the documents under src/test/resources through the provider, as the host does, and
 * checks what the host prints of the result.
 */
class OpenApi3ToFunctionConverterTest {

    /**
     * This document holds three operations on /pets and /pets/{petId}, with tags, extensions,
     * enums, arrays and maps.
     */
    static final String PETSTORE = "src/test/resources/petstore.yaml";
    /**
     * This document brings a second module and duplicates that validation reports.
     */
    static final String CHECKS = "src/test/resources/checks.yaml";

    static List<String> convert(String... args) throws Exception {
        // Lines are compared whole, so the leading spaces that show nesting are part of each
        // expected line.
        return Arrays.asList(HostExample.run(args).split("\n"));
    }

    static void assertHasLines(List<String> lines, String... expected) {
        for (String line : expected) {
            // On failure the message prints every line, and the supplier builds it only when the
            // assertion fails.
            assertTrue(lines.contains(line), () -> "missing line '" + line + "' in\n" + String.join("\n", lines));
        }
    }

    @Test
    void convertsADocumentToFunctionModuleEntitiesAndService() throws Exception {
        // With no options there is one module named after the title, in the namespace
        // "com.gs.vd.api" plus the title in lower case.
        List<String> lines = convert(PETSTORE);
        assertHasLines(lines,
                "FunctionModule PetStore com.gs.vd.api.petstore [x-api-owner=shop-team, Path=/v1/]",
                "  Function listPets [Path=/pets, Operation=GET, x-rate-limit=100]",
                "    in limit: int32 [x-max=50, ParamType=query, Java-UsePrimitiveWrapper=false]",
                "    out result: List<Pet>",
                "  Function createPet [Path=/pets, Operation=POST, x-rate-limit=100]",
                "    in body: Pet",
                // the operation's parameter wins over the path's one of the same name and location
                "    in petId: int64 [ParamType=path, Java-UsePrimitiveWrapper=false]",
                "Entity Pet in PetStore com.gs.vd.api.petstore",
                "  status: Status",
                "Enumeration Status in PetStore com.gs.vd.api.petstore",
                "  available",
                "  sold",
                "ServiceInterface PetStoreInterface in ServiceModule com.gs.vd.api.petstore [x-api-owner=shop-team]",
                "  FunctionModule PetStore",
                "  PersistenceModule PetStore",
                "  Entity Error",
                "ServiceClient PetStoreClient in ServiceModule com.gs.vd.api.petstore",
                "ServiceApplication RestApplication",
                "  ServiceImplementation PetStoreImplementation");
    }

    @Test
    void responsesBecomeExceptionsByStatusCode() throws Exception {
        // Exception names join the kind, the function and the status code. 404 gives a business
        // exception, while 500, 304 and default give technical ones, and only the default has no
        // StatusCode option.
        List<String> lines = convert(PETSTORE);
        assertHasLines(lines,
                "BusinessException BusinessExceptionCreatePet404 in PetStore com.gs.vd.api.petstore [StatusCode=404]",
                "TechnicalException TechnicalExceptionCreatePet500 in PetStore com.gs.vd.api.petstore [StatusCode=500]",
                "  responseCode500: Error",
                "TechnicalException TechnicalExceptionShowPetById304 in PetStore com.gs.vd.api.petstore [StatusCode=304]",
                "TechnicalException TechnicalExceptionShowPetByIdDefault in PetStore com.gs.vd.api.petstore");
        // 2xx responses are no exceptions: 201 without content, and 200 that gave the result
        assertFalse(lines.stream().anyMatch(line -> line.matches(".*Exception\\w*(201|200).*")), String.join("\n", lines));
    }

    @Test
    void arraysAndMapsBecomeCollections() throws Exception {
        // A nested array counts as a dimension, "List<List<string>>", and additionalProperties
        // gives a map with string keys.
        assertHasLines(convert(PETSTORE),
                "Entity Owner in PetStore com.gs.vd.api.petstore",
                "  nicknames: List<List<string>>",
                "  scores: Map<string, integer>");
    }

    /** The function modules that the service interface holds. */
    static long serviceModules(List<String> lines) {
        // Top-level module lines have no indent, so only the interface's module entries match.
        return lines.stream().filter(line -> line.startsWith("  FunctionModule ")).count();
    }

    @Test
    void splitsResourcesByPath() throws Exception {
        // With PATH there is one module per path, named title plus normalized path. The module's
        // Path is the server path plus the path, and each function's Path becomes "/".
        List<String> lines = convert(PETSTORE, "split-resources=PATH");
        assertHasLines(lines,
                "FunctionModule PetStorePets com.gs.vd.api.petstore [x-rate-limit=100, Path=/v1/pets]",
                "  Function listPets [Operation=GET, Path=/]",
                "  Function createPet [Operation=POST, Path=/]",
                "FunctionModule PetStorePetsPetId com.gs.vd.api.petstore [Path=/v1/pets/{petId}]",
                "  Function showPetById [Operation=GET, Path=/]",
                "  FunctionModule PetStorePets",
                "  FunctionModule PetStorePetsPetId",
                "Entity Pet in PetStore com.gs.vd.api.petstore");
        // Two distinct paths give two modules.
        assertEquals(2, serviceModules(lines));
        // "true" is read as PATH, so the output must match exactly.
        assertEquals(lines, convert(PETSTORE, "split-resources=true"));
    }

    @Test
    void splitsResourcesByFirstTag() throws Exception {
        // With TAG, each operation goes to the module of its first tag, and the untagged
        // showPetById goes to the module named after the title.
        List<String> lines = convert(PETSTORE, "split-resources=TAG");
        assertHasLines(lines,
                "FunctionModule Pets com.gs.vd.api.petstore [Path=/v1/, x-api-owner=shop-team]",
                "  Function listPets [Path=/pets, Operation=GET, x-rate-limit=100]",
                "FunctionModule Store com.gs.vd.api.petstore [Path=/v1/, x-api-owner=shop-team]",
                "  Function createPet [Path=/pets, Operation=POST, x-rate-limit=100]",
                "FunctionModule PetStore com.gs.vd.api.petstore [Path=/v1/, x-api-owner=shop-team]",
                "  Function showPetById [Path=/pets/{petId}, Operation=GET]");
        // The two tags and the title give three modules.
        assertEquals(3, serviceModules(lines));
    }

    @Test
    void anUnknownSplitValueGivesOneModule() throws Exception {
        // An unknown value falls back to one module per document.
        List<String> lines = convert(PETSTORE, "split-resources=foo");
        assertHasLines(lines, "  FunctionModule PetStore");
        assertEquals(1, serviceModules(lines));
    }

    @Test
    void optionsAndSeveralDocumentsReachTheModel() throws Exception {
        // The namespace option is lower-cased and joined with the service name, so "Com.Example"
        // and "Shop" give "com.example.shop".
        List<String> lines = convert(PETSTORE, CHECKS, "service-name=Shop", "namespace=Com.Example",
                "Java-UsePrimitiveWrapper=true", "expandable=true");
        assertHasLines(lines,
                "ServiceInterface ShopInterface in ServiceModule com.example.shop [x-api-owner=shop-team]",
                "  FunctionModule PetStore",
                "  FunctionModule Checks",
                "  PersistenceModule PetStore",
                "  PersistenceModule Checks",
                "  Entity Pet",
                "  Entity Child",
                "FunctionModule Checks com.example.checks [Path=/]",
                "    in limit: int32 [x-max=50, ParamType=query, Java-UsePrimitiveWrapper=true]",
                "    in body: Pet",
                "  owner: Owner [expandable=true]",
                "  status: Status");
        // Without a service name, two documents give an interface named "ServiceInterface" in
        // "com.gs.vd.api.service".
        assertHasLines(convert(PETSTORE, CHECKS), "ServiceInterface ServiceInterface in ServiceModule com.gs.vd.api.service [x-api-owner=shop-team]");
    }

    @Test
    void optionValuesThatAreNoStringsAreRead() {
        // Boolean values are put in where the host would pass strings.
        ModelConverterOptions options = new ModelConverterOptions();
        options.put(OpenApi3ToFunctionConverterOptions.JAVA_PRIMITIVE_WRAPPER, Boolean.TRUE);
        options.put(OpenApi3ToFunctionConverterOptions.EXPANDABLE, Boolean.TRUE);
        options.put(OpenApi3ToFunctionConverterOptions.SPLIT_RESOURCES, Boolean.TRUE);
        OpenApi3ToFunctionConverterOptions converterOptions = new OpenApi3ToFunctionConverterOptions(options);
        assertTrue(converterOptions.isJavaUsePrimitiveWrapper());
        assertTrue(converterOptions.isExpandable());
        // Boolean.TRUE is read as the PATH split.
        assertEquals(SplitResource.PATH, converterOptions.getSplitResources());
    }

    @Test
    void aReferencedRequestBodyNamesItsMediaType() throws Exception {
        OpenApi3 model = (OpenApi3) new OpenApiParser().parse(new File(PETSTORE), true);
        MediaType mediaType = model.getPath("/pets").getPost().getRequestBody().getContentMediaType("application/json");
        // A request body that comes from a reference gives its media type that reference's name.
        assertEquals("PetBody", new GappOpenApi3ModelElementWrapper(mediaType).getName());
        // an inline request body has no name, so its media type and schema keep the default id
        model = (OpenApi3) new OpenApiParser().parse(new File(CHECKS), true);
        mediaType = model.getPath("/pets/{id}").getPost().getRequestBody().getContentMediaType("application/json");
        // An inline body has no name, yet the wrapper still gives an id for both the media type
        // and its schema.
        assertNotNull(new GappOpenApi3ModelElementWrapper(mediaType).getId());
        assertNotNull(new GappOpenApi3ModelElementWrapper(mediaType.getSchema()).getId());
    }

    @Test
    void anExceptionBodyNamesItsStatusCode() throws Exception {
        OpenApi3 model = (OpenApi3) new OpenApiParser().parse(new File(PETSTORE), true);
        // The provider's converter runs directly on the parsed model with default options, and its
        // result is the set of elements it made.
        Set<Object> result = new OpenApi3ToFunctionConverterProvider().getModelConverter()
                .convert(List.of(model), new ModelConverterOptions());
        BusinessException exception = result.stream().filter(BusinessException.class::isInstance)
                .map(BusinessException.class::cast).findFirst().orElseThrow();
        // The body is the response description followed by a line built from the status code and
        // its reason.
        assertEquals("not found" + System.lineSeparator()
                + "exception type to be used for the HTTP status code 404(Not Found)", exception.getBody());
    }

    @Test
    void validationReportsDuplicatesAsMessages() throws Exception {
        // Clashing paths and duplicate fields, also across parent entities, come out as messages
        // and do not stop the conversion.
        assertHasLines(convert(CHECKS),
                "MESSAGE Resource path GET /pets/{petId} of function getByPetId clashes with GET /pets/{id}",
                "MESSAGE Enumeration Color has the field 'red' more than once",
                "MESSAGE Entity Child has the field 'name' more than once in itself and its parent entities");
        for (String split : new String[] {"NONE", "PATH", "TAG"}) {
            // Converting the same document twice makes every POST clash and doubles the module
            // count: two, four or six for NONE, PATH or TAG.
            List<String> lines = convert(PETSTORE, PETSTORE, "split-resources=" + split);
            assertHasLines(lines, "MESSAGE Resource path POST /v1/pets of function createPet clashes with POST /v1/pets");
            assertEquals(split.equals("TAG") ? 6 : split.equals("PATH") ? 4 : 2, serviceModules(lines));
        }
        // The single petstore document gives no messages.
        assertFalse(convert(PETSTORE).stream().anyMatch(line -> line.startsWith("MESSAGE")));
    }

    @Test
    void aBodyParameterStopsTheConversion() {
        // A parameter in "body" is not accepted as a location and ends the conversion with a
        // ModelConverterException.
        ModelConverterException error = assertThrows(ModelConverterException.class,
                () -> convert("src/test/resources/body-parameter.yaml"));
        assertEquals("unknown in parameter: body", error.getMessage());
    }
}
