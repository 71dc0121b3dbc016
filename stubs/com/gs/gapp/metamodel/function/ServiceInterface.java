// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.function;

import com.gs.gapp.metamodel.basic.ModelElement;
import com.gs.gapp.metamodel.persistence.Entity;
import com.gs.gapp.metamodel.persistence.PersistenceModule;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A service made of function modules, persistence modules and entities, each held once. */
public class ServiceInterface extends ModelElement {
    private static final long serialVersionUID = 1L;

    private final Set<FunctionModule> functionModules = new LinkedHashSet<>();
    private final Set<PersistenceModule> persistenceModules = new LinkedHashSet<>();
    private final Set<Entity> entities = new LinkedHashSet<>();

    public ServiceInterface(String name) {
        super(name);
    }

    public Set<FunctionModule> getFunctionModules() { return functionModules; }

    public void addFunctionModules(FunctionModule... modules) { Collections.addAll(functionModules, modules); }

    public Set<PersistenceModule> getPersistenceModules() { return persistenceModules; }

    public void addPersistenceModules(PersistenceModule... modules) { Collections.addAll(persistenceModules, modules); }

    public Set<Entity> getEntities() { return entities; }

    public void addEntities(Entity... entities) { Collections.addAll(this.entities, entities); }
}
