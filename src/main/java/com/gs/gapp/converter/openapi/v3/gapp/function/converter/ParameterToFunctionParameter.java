/*
 * Converts one OpenAPI parameter into a parameter of a function that has already been converted.
 * onCreateModelElement requires the previous element to be that Function: it names the new
 * parameter after the OpenAPI parameter and gives it the function's module. onConvert maps the
 * parameter's "in" location, through the private IN enum, to a REST param-type option. It then
 * copies collection, dimension, key type, type and option from the converted schema, and it always
 * marks the parameter as IN.
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.dsl.rest.RestOptionEnum;
import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.basic.ParameterType;
import com.gs.gapp.metamodel.basic.options.OptionDefinition;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.Function;
import com.gs.gapp.metamodel.function.FunctionParameter;
import com.reprezen.kaizen.oasparser.model3.Parameter;

import java.util.Arrays;

import org.jenerateit.modelconverter.ModelConverterException;

/**
 * This converter translates an {@link Parameter} object into a {@link FunctionParameter}.
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ParameterToFunctionParameter<S extends Parameter, T extends FunctionParameter> extends AbstractOpenApi3ToFunction<S, T> {

	/**
	 * Constructor
	 * 
	 * @param modelConverter
	 */
    public ParameterToFunctionParameter(AbstractConverter modelConverter) {
        // onCreateModelElement depends on this behavior and rejects any previous element that is
        // not a Function.
        super(modelConverter, ModelElementConverterBehavior.PREV_ELEMENT_REQUIRED___INDIRECT_CONVERSION_ONLY);
    }

    /**
     * @see com.gs.gapp.metamodel.converter.AbstractModelElementConverter#convert(com.gs.gapp.metamodel.basic.ModelElementI, com.gs.gapp.metamodel.basic.ModelElementI)
     */
    @Override
    protected void onConvert(final S parameter, final T functionParameter) {
    	
    	OptionDefinition.OptionValue paramTypeOptionValue = null;

    	// getIn throws on any unknown string before the switch is reached, and matching is
    	// case-sensitive, so "path" maps to PATH while "Path" fails.
    	switch (IN.getIn(parameter.getIn())) {
		case PATH:
	    	paramTypeOptionValue = new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE,
	    											RestOptionEnum.ParamTypeEnum.PATH.getName());			
			break;
		case QUERY:
	    	paramTypeOptionValue = new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE,
													RestOptionEnum.ParamTypeEnum.QUERY.getName());			
			break;
		case HEADER:
	    	paramTypeOptionValue = new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE,
													RestOptionEnum.ParamTypeEnum.HEADER.getName());	
	    	break;
		case COOKIE:
	    	paramTypeOptionValue = new OptionDefinition.OptionValue(RestOptionEnum.OPTION_DEFINITION_PARAM_TYPE,
													RestOptionEnum.ParamTypeEnum.COOKIE.getName());				
			break;
		// Reached only if a constant is added to IN without a matching case here.
		default:
			throw new ModelConverterException("unhandeled in parameter: " + parameter.getIn());

		}
    	
    	// The location option is added before the option from the schema.
    	functionParameter.addOptions(paramTypeOptionValue);

    	// get schema
    	ConvertedSchema schema = convertSchema(parameter.getSchema(), 
                        	functionParameter);
    	
    	functionParameter.setCollectionType(schema.getCollectionType());
    	functionParameter.setDimension(schema.getDimension());
    	functionParameter.setKeyType(schema.getKeyType());
    	functionParameter.setType(schema.getType());
    	functionParameter.addOptions(schema.getOption());
    	// The parameter type is IN for every location, so a header or cookie parameter is IN as
    	// well.
    	functionParameter.setParameterType(ParameterType.IN);
    }

    /**
     * @see com.gs.gapp.metamodel.converter.AbstractModelElementConverter#createModelElement(com.gs.gapp.metamodel.basic.ModelElementI)
     */
    @Override
    protected T onCreateModelElement(S parameter,
    						ModelElementI previousResultingModelElement) {
        
        if(!Function.class.isInstance(previousResultingModelElement)) {
            throw new ModelConverterException("unexpected previous model element: " + previousResultingModelElement.getClass().getName());
        }
        Function function = Function.class.cast(previousResultingModelElement);
        
        // The name is taken unchanged from the OpenAPI parameter, without the normalization
        // applied to module names.
        T functionParameter = (T) new FunctionParameter(parameter.getName());
        GappOpenApi3ModelElementWrapper gappModelElementWrapper = new GappOpenApi3ModelElementWrapper(parameter);
        functionParameter.setOriginatingElement(gappModelElementWrapper);
        // The parameter shares the module of the function it belongs to.
        functionParameter.setModule(function.getModule());
        // Extensions are copied after the originating element is set, just as in
        // OpenApi3ToFunctionModule.
        convertExtensions(parameter, functionParameter);
        return functionParameter;
    }

    /**
     * Enum type for all 'in' parameter types
     * 
     *
     */
    private enum IN {
    	/**
    	 * Each constant holds the exact lowercase string that the OpenAPI "in" field carries.
    	 */
    	PATH("path"),
    	QUERY("query"),
    	HEADER("header"),
    	COOKIE("cookie");
    	
    	private String name;
    	
    	/**
    	 * Scans the four constants for an exact name match; since the names are distinct, at most
    	 * one matches. A null or unknown name matches nothing and raises ModelConverterException
    	 * with the raw value, for example "body" gives "unknown in parameter: body".
    	 */
    	public static IN getIn(String name) {
    		return Arrays.stream(IN.values())
                    .filter(e -> e.getName().equals(name))
                    .findAny()
                    .orElseThrow(() -> new ModelConverterException("unknown in parameter: " + name));
    	}
    	
    	private IN(String name) {
    		this.name = name;
    	}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}
    }
}
