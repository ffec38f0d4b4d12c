package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.usecase.IUseCaseProvider;
import com.bravoria.wpf.usecase.UseCase;

import java.util.HashMap;

/**
 * Provides the mappings for test use cases.
 */
public class TestUseCaseProvider implements IUseCaseProvider {

    /** A map of use case names to UseCase objects. */
    private HashMap useCases = null;

    /**
     * Initializes the provider.
     */
    public TestUseCaseProvider() {
        // The map is filled once per provider instance. getUseCaseMap returns this same map, so
        // every caller shares it and sees any change made to it.
        useCases = new HashMap();

        // Initialize object for storing attributes for a hello-world use case definition				
		UseCase useCase = new UseCase("hello-world", // Use Case Name
		                    "com.bravoria.wpf.test.usecase.HelloWorldUseCaseHandler",    // Handler Class Name
		                    "http-servlet-based",            // Handler Class Type
		                    null,            // XML URI
		                    null,            // XSL URI
		                    null,            // XSD URI
		                    null, // Cache Key
		                    false, 			 // Cacheable
		                    "hds_main");	 // Template to use

		// Add object to HashMap containing all use case information
		useCases.put("hello-world", useCase);
	}

    /**
     * Gets the mapping for all the use cases.
     *
     * @return a map of use case names to UseCase objects
     */
    public HashMap getUseCaseMap() {
        // The live map is returned, not a copy. Each key repeats its use case's name, as
        // "hello-world" does above.
        return useCases;
    }
}
