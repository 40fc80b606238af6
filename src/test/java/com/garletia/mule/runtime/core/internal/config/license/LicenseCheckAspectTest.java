/*
 * Checks that, with the weaver active, constructing a component building definition provider fails
 * with MuleRuntimeException whose cause is the licence library's LicenseKeyException, which the
 * stub licence manager always throws.
 */
package com.garletia.mule.runtime.core.internal.config.license;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garletia.licm.LicenseKeyException;

import host.ExampleHost.HostComponentBuildingDefinitionProvider;
import org.junit.jupiter.api.Test;
import org.mule.runtime.api.exception.MuleRuntimeException;

// Runs under the AspectJ weaver (the Java agent in the pom's surefire configuration).
class LicenseCheckAspectTest {

  @Test
  void everyProviderConstructionIsRefusedWithoutALicense() {
    // Two rounds show that the refusal happens again on the next construction: a first failure is
    // neither remembered as a pass nor turned into a different error.
    for (int i = 0; i < 2; i++) {
      MuleRuntimeException e = assertThrows(MuleRuntimeException.class, HostComponentBuildingDefinitionProvider::new);
      assertInstanceOf(LicenseKeyException.class, e.getCause());
    }
  }
}
