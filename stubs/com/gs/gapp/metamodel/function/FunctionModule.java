// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.Module;

import java.util.ArrayList;
import java.util.List;

/** A module holding functions. */
public class FunctionModule extends Module {
    private static final long serialVersionUID = 1L;

    private final List<Function> functions = new ArrayList<>();

    public FunctionModule(String name) {
        super(name);
    }

    public List<Function> getFunctions() { return functions; }
}
