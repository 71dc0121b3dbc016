package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementWrapper;
import com.reprezen.jsonoverlay.JsonOverlay;
import com.reprezen.jsonoverlay.Overlay;
import com.reprezen.kaizen.oasparser.model3.MediaType;
import com.reprezen.kaizen.oasparser.model3.OpenApi3;
import com.reprezen.kaizen.oasparser.model3.Operation;
import com.reprezen.kaizen.oasparser.model3.Parameter;
import com.reprezen.kaizen.oasparser.model3.Response;
import com.reprezen.kaizen.oasparser.model3.Schema;
import com.reprezen.kaizen.oasparser.ovl3.RequestBodyImpl;
import com.reprezen.kaizen.oasparser.ovl3.ResponseImpl;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Wraps a single OpenAPI 3 element (or a collection of OpenAPI 3 models) and
 * derives a descriptive id, name and type from the wrapped element.
 */
public class GappOpenApi3ModelElementWrapper extends
        ModelElementWrapper {
    // /////////////////////////////////////////////////////
    // this section is for regular properties of this class
    //
	private static final long serialVersionUID = -6695510545219422458L;

	private final OpenApi3 openApi3;
    /**
     * Never null. It stays empty unless the collection constructor is used. Insertion order is
     * kept, so the joined name in getName() follows the order of the given collection, and a model
     * passed twice appears only once.
     */
    private final Collection<OpenApi3> openApi3Collection = new LinkedHashSet<OpenApi3>();
    private final Response response;
    private final Schema schema;
    private final Parameter parameter;
    private final Operation operation;
    private final MediaType mediaType;
    //
    // end direct properties
    // /////////////////////////////////////////////////////

    /**
     * Wraps an OpenAPI 3 model.
     * 
     * @param openApiElement
     */
    public GappOpenApi3ModelElementWrapper(OpenApi3 openApiElement){
    	
        super(openApiElement);

        this.openApi3 = openApiElement;
        this.response = null;
        this.schema = null;
        this.parameter = null;
        this.operation = null;
        this.mediaType = null;
        
    }
    
    /**
     * Wraps a collection of OpenAPI 3 models.
     * 
     * @param openApiElementCollection
     */
    public GappOpenApi3ModelElementWrapper(Collection<OpenApi3> openApiElementCollection){
    	
        super(openApiElementCollection);

        this.openApi3 = null;
        this.response = null;
        // The elements are copied into the own set. An empty argument leaves every element field
        // unset, so getId(), getName() and getType() fall back to the superclass values.
        this.openApi3Collection.addAll(openApiElementCollection);
        
        this.schema = null;
        this.parameter = null;
        this.operation = null;
        this.mediaType = null;
        
    }
    
    /**
     * Wraps a response.
     * 
     * @param response
     */
    public GappOpenApi3ModelElementWrapper(Response response){
        super(response);

        this.response = response;
        this.openApi3 = null;
        this.schema = null;
        this.parameter = null;
        this.operation = null;
        this.mediaType = null;
        
    }
    
    /**
     * Wraps a schema.
     * 
     * @param schema
     */
    public GappOpenApi3ModelElementWrapper(Schema schema){
        super(schema);

        this.response = null;
        this.openApi3 = null;
        this.schema = schema;
        this.parameter = null;
        this.operation = null;
        this.mediaType = null;
        
    }
    
    /**
     * Wraps a parameter.
     * 
     * @param parameter
     */
    public GappOpenApi3ModelElementWrapper(Parameter parameter){
        super(parameter);

        this.response = null;
        this.openApi3 = null;
        this.schema = null;
        this.parameter = parameter;
        this.operation = null;
        this.mediaType = null;
        
    }
    
    /**
     * Wraps an operation.
     * 
     * @param operation
     */
    public GappOpenApi3ModelElementWrapper(Operation operation){
        super(operation);

        this.response = null;
        this.openApi3 = null;
        this.schema = null;
        this.parameter = null;
        this.operation = operation;
        this.mediaType = null;
        
    }
    
    /**
     * Wraps a media type.
     * 
     * @param mediaType
     */
    public GappOpenApi3ModelElementWrapper(MediaType mediaType){
        super(mediaType);

        this.response = null;
        this.openApi3 = null;
        this.schema = null;
        this.parameter = null;
        this.operation = null;
        this.mediaType = mediaType;
        
    }
    
    /**
     * Returns the module name as determined by the superclass.
     * 
     * Do not call getId(), it presents another string!
     */
    @Override
    public String getModuleName() {
    	// This is kept separate from getId(), which derives a different string from the wrapped
    	// element's name.
    	String result = super.getModuleName();
    	
    	
    	
    	return result;
    }


    /**
     * Derives the ID from the name of the wrapped element, with blanks replaced
     * by underscores. Falls back to the ID of the superclass, also when a schema or
     * media type has no name.
     */
    @Override
    public String getId() {
    	String result = super.getId();
    	
        // Each constructor sets exactly one field, so only one branch can match. The collection is
        // tested for emptiness because that field is never null.
        if(this.openApi3 != null) {
            result = this.getName().replace(" ", "_");
        } else if(this.response != null) {
            // Only plain blanks are replaced. For example, the name "Pet Store" gives the id
            // "Pet_Store".
            result = this.response.getName().replace(" ", "_");
        } else if(!this.openApi3Collection.isEmpty()) {
            result = this.getName().replace(" ", "_");
        } else if(this.schema != null) {
            result = this.getName() == null ? result : this.getName().replace(" ", "_");
        } else if(this.parameter != null) {
            result = this.getName().replace(" ", "_");
        } else if(this.operation != null) {
            result = this.getName().replace(" ", "_");
        } else if(this.mediaType != null) {
            result = this.getName() == null ? result : this.getName().replace(" ", "_");
        }
        
    	return result;
    }

    
    @Override
    public String getName() {
    	String result = super.getName();
    	
        if(this.openApi3 != null) {
        	result = this.openApi3.getInfo().getTitle();
        } else if(this.response != null) {
            result = this.response.getName();
        } else if(!this.openApi3Collection.isEmpty()) {
        	// One model gives its title. Several models give their titles joined with ", ", for
        	// example "Orders, Users".
        	if(this.openApi3Collection.size() == 1) {
                result = this.openApi3Collection.iterator().next().getInfo().getTitle();
        	} else {
        		StringBuilder names = new StringBuilder();
        		this.openApi3Collection.stream().forEach(openApi3 -> {
        			if(names.length() > 0) {
        				names.append(", ");
        			}
        			names.append(openApi3.getInfo().getTitle());
        		});
        		result = names.toString();
        	}
        } else if(this.schema != null) {
            result = getNameOfLeadingElement(this.schema);
        } else if(this.parameter != null) {
            result = this.parameter.getName();
        } else if(this.operation != null) {
            // A null or empty operationId falls back to one fixed name. All such operations then
            // share that name and the id derived from it.
            result = this.operation.getOperationId() != null &&
                        this.operation.getOperationId().length() > 0
                        ? this.operation.getOperationId()
                        : "implicit-operation-id";
        } else if(this.mediaType != null) {
            // The response name wins when the media type sits under a response. If it does not, a
            // request body grandparent supplies the name. With neither, the result stays null rather
            // than the superclass name.
            result = getNameOfResponse(this.mediaType);
            if(result == null) {
                Overlay<?> overlay;
                JsonOverlay<?> parentOverlay;
                // the request body is the grandparent of the media type (request body -> content map -> media type)
                overlay = Overlay.of(this.mediaType);
                parentOverlay = overlay.getParent();
                overlay = Overlay.of(parentOverlay);
                parentOverlay = overlay.getParent();
                if(parentOverlay instanceof RequestBodyImpl) {
                    RequestBodyImpl requestBodyImpl = (RequestBodyImpl) parentOverlay;
                    result = requestBodyImpl.getName();
                }
            }
        }
        
    	return result;
    }

    /**
     * Returns the name of the given schema or, if it has none, the name of the
     * nearest enclosing schema found by walking up the overlay hierarchy.
     * 
     * @param schema the element that serves as starting point for the backward search
     * @return the name found, or null if there is none
     */
    public static String getNameOfLeadingElement(Schema schema) {
        // A named schema returns its own name at once, without walking up.
        String result = schema.getName();
        
        Overlay<?> overlay;
        JsonOverlay<?> currentJsonOverlay = (JsonOverlay<?>) schema;
        
        // Walks up the overlay parents until a name is found or the root is passed, where the
        // parent is null.
        while(result == null &&
                currentJsonOverlay != null) {
            
            // Parents that are not schemas, such as a parameter or a media type, are passed
            // through without taking their name.
            if(Schema.class.isAssignableFrom(currentJsonOverlay.getClass())) {
                result = ((Schema) currentJsonOverlay).getName();
            }
            
            overlay = Overlay.of(currentJsonOverlay);
            currentJsonOverlay = overlay.getParent();
        }
        
        return result;
    }

    public static String getNameOfResponse(final MediaType mediaType) {
        
        String result = null;
        
        // the response is the grandparent of the media type (response -> content map -> media type)
        Overlay<?> overlay = Overlay.of(mediaType);
        // Parent of the media type, the content map.
        JsonOverlay<?> parentOverlay = overlay.getParent();
        overlay = Overlay.of(parentOverlay);
        // Grandparent. This yields null when it is not a response, for example a media type inside
        // a request body.
        parentOverlay = overlay.getParent();
        if(parentOverlay instanceof ResponseImpl) {
            ResponseImpl responseImpl = (ResponseImpl) parentOverlay;
            result = responseImpl.getName();
        }
        
        return result;
    }
    

    @Override
    public String getType() {
    	String result = super.getType();
    	
    	
        if(this.openApi3 != null) {
        	result = "OpenAPI3 model";
        } else if(this.response != null) {
        	result = "Response";
        } else if(!this.openApi3Collection.isEmpty()) {
        	result = "Collection of OpenAPI3 models";
        } else if(this.schema != null) {
        	result = "OpenAPI Schema";
        } else if(this.parameter != null) {
        	result = "Parameter";
        } else if(this.operation != null) {
            result = "Operation";
        } else if(this.mediaType != null) {
            result = "Media Type";
        }
    	

    	
    	return result;
    }

	/**
	 * @return the collection of OpenAPI 3 models
	 */
	public Collection<OpenApi3> getOpenApi3Collection() {
		return openApi3Collection;
	}

	/**
	 * @return the OpenAPI 3 model
	 */
	public OpenApi3 getOpenApi3() {
		return openApi3;
	}

	/**
	 * @return the response
	 */
	public Response getResponse() {
		return response;
	}


	/**
	 * @return the schema
	 */
	public Schema getSchema() {
		return schema;
	}


	/**
	 * @return the parameter
	 */
	public Parameter getParameter() {
		return parameter;
	}

	/**
	 * @return the operation
	 */
	public Operation getOperation() {
		return operation;
	}

	/**
	 * @return the mediaType
	 */
	public MediaType getMediaType() {
		return mediaType;
	}


	
}
