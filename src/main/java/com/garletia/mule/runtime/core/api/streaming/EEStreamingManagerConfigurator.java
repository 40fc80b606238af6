package com.garletia.mule.runtime.core.api.streaming;

import com.garletia.mule.runtime.core.internal.streaming.EEStreamingManager;

import org.mule.api.annotation.NoInstantiate;
import org.mule.runtime.api.config.custom.CustomizationService;
import org.mule.runtime.api.config.custom.ServiceConfigurator;

/**
 * {@link ServiceConfigurator} implementation that configures a {@link EEStreamingManager} instance to be used as the
 * {@link StreamingManager} implementation
 *
 */
@NoInstantiate
public final class EEStreamingManagerConfigurator implements ServiceConfigurator {

  @Override
  public void configure(CustomizationService customizationService) {
    // Swaps in EEStreamingManager for the service registered under this key; the key string must
    // stay in step with that registration.
    customizationService.overrideDefaultServiceClass("_muleStreamingManager", EEStreamingManager.class);
  }
}
