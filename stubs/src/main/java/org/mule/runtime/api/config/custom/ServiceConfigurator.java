// Stand-in for the host's ServiceConfigurator: a module's hook, found through META-INF/services.
package org.mule.runtime.api.config.custom;

public interface ServiceConfigurator {

  void configure(CustomizationService customizationService);
}
