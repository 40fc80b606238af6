// Stand-in for the host's CustomizationService: lets a module replace the class of a host service.
package org.mule.runtime.api.config.custom;

public interface CustomizationService {

  <T> void overrideDefaultServiceClass(String serviceId, Class<T> serviceClass);
}
