/*
 * Checks the exact English texts that CoreEEMessages produces for an invalid enterprise licence
 * and for a licence that does not enable the service registry.
 */
package com.garletia.mule.runtime.core.internal.config.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CoreEEMessagesTest {

  @Test
  void messagesComeFromTheCoreEeBundle() {
    assertEquals("The enterprise license is not valid", CoreEEMessages.invalidLicense().getMessage());
    assertEquals("The service registry is not enabled in the enterprise license",
                 CoreEEMessages.serviceRegistryNotEnabledInLicense().getMessage());
  }
}
