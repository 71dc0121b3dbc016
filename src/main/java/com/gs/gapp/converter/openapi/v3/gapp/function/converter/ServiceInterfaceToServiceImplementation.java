/*
 * Makes the service implementation for a service interface and then passes it to the client
 * converter, so one interface conversion gives both. The names follow the suffix:
 * "PetStoreInterface" gives "PetStoreImplementation", and that gives "PetStoreClient".
 */
package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.ServiceClient;
import com.gs.gapp.metamodel.function.ServiceImplementation;
import com.gs.gapp.metamodel.function.ServiceInterface;

/**
 * This converter translates a {@link ServiceInterface} into its {@link ServiceImplementation},
 * named with "Implementation" in place of the "Interface" suffix, and converts that to its
 * {@link ServiceClient}.
 */
public class ServiceInterfaceToServiceImplementation<S extends ServiceInterface, T extends ServiceImplementation>
                extends AbstractOpenApi3ToFunction<S, T> {

    @SuppressWarnings("rawtypes")
    public ServiceInterfaceToServiceImplementation(AbstractConverter modelConverter) {
        super(modelConverter, ModelElementConverterBehavior.DEFAULT);
    }

    @Override
    protected void onConvert(S serviceInterface, T serviceImplementation) {
        // The client is converted after creation, once the implementation has its name and module,
        // which the client copies.
        convertWithOtherConverter(ServiceClient.class, serviceImplementation);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T onCreateModelElement(S serviceInterface, ModelElementI previousResultingModelElement) {
        // The anchored pattern strips only a trailing "Interface", so a name without that suffix
        // just has "Implementation" appended.
        T serviceImplementation = (T) new ServiceImplementation(
                serviceInterface.getName().replaceFirst("Interface$", "") + "Implementation", serviceInterface);
        serviceImplementation.setModule(serviceInterface.getModule());
        serviceImplementation.setOriginatingElement(serviceInterface);
        return serviceImplementation;
    }
}
