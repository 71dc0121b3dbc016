// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;

import java.util.ArrayList;
import java.util.List;

/** A function of a function module; it adds itself to its owner. */
public class Function extends ModelElement {
    private static final long serialVersionUID = 1L;

    private final FunctionModule owner;
    private final List<FunctionParameter> functionInParameters = new ArrayList<>();
    private final List<FunctionParameter> functionOutParameters = new ArrayList<>();
    private final List<BusinessException> businessExceptions = new ArrayList<>();
    private final List<TechnicalException> technicalExceptions = new ArrayList<>();

    public Function(String name, FunctionModule owner) {
        super(name);
        this.owner = owner;
        setModule(owner);
        owner.getFunctions().add(this);
    }

    public FunctionModule getOwner() { return owner; }

    public List<FunctionParameter> getFunctionInParameters() { return functionInParameters; }

    public void addFunctionInParameter(FunctionParameter parameter) { functionInParameters.add(parameter); }

    public List<FunctionParameter> getFunctionOutParameters() { return functionOutParameters; }

    public void addFunctionOutParameter(FunctionParameter parameter) { functionOutParameters.add(parameter); }

    public List<BusinessException> getBusinessExceptions() { return businessExceptions; }

    public void addBusinessException(BusinessException exception) { businessExceptions.add(exception); }

    public List<TechnicalException> getTechnicalExceptions() { return technicalExceptions; }

    public void addTechnicalException(TechnicalException exception) { technicalExceptions.add(exception); }
}
