package com.gs.gapp.converter.openapi.v3.gapp.function.converter;

import com.gs.gapp.metamodel.basic.ModelElementI;
import com.gs.gapp.metamodel.converter.AbstractConverter;
import com.gs.gapp.metamodel.converter.ModelElementConverterBehavior;
import com.gs.gapp.metamodel.function.ServiceClient;
import com.gs.gapp.metamodel.function.ServiceImplementation;

/**
 * This converter translates a {@link ServiceImplementation} into its {@link ServiceClient}, named
 * with "Client" in place of the "Implementation" suffix.
 */
public class ServiceImplementationToServiceClient<S extends ServiceImplementation, T extends ServiceClient>
                extends AbstractOpenApi3ToFunction<S, T> {

    @SuppressWarnings("rawtypes")
    public ServiceImplementationToServiceClient(AbstractConverter modelConverter) {
        super(modelConverter, ModelElementConverterBehavior.DEFAULT);
    }

    @Override
    protected void onConvert(S serviceImplementation, T serviceClient) {
        // The client holds nothing beyond its implementation, which it is created with.
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T onCreateModelElement(S serviceImplementation, ModelElementI previousResultingModelElement) {
        T serviceClient = (T) new ServiceClient(
                serviceImplementation.getName().replaceFirst("Implementation$", "") + "Client", serviceImplementation);
        serviceClient.setModule(serviceImplementation.getModule());
        serviceClient.setOriginatingElement(serviceImplementation);
        return serviceClient;
    }
}
