/*
 * Validates the "mule-ee" enterprise license at most once through a lazily computed key, unless
 * the diet gateway system property is set. When that property is set, checkLicense returns without
 * ever touching the license manager.
 */
package com.garletia.mule.runtime.core.internal.config.license;

import com.garletia.licm.EnterpriseLicenseKey;
import com.garletia.licm.LicenseKeyException;
import com.garletia.licm.LicenseManagementFactory;
import com.garletia.mule.runtime.core.api.util.EEMuleSystemProperties;

import org.mule.runtime.api.exception.MuleRuntimeException;
import org.mule.runtime.api.util.LazyValue;

public class MuleEmbeddedLicenseCheck {

  /**
   * Read once, at class initialization; only the property's presence counts, so setting it later
   * has no effect.
   */
  private static final boolean DIET_MODE = System.getProperty(EEMuleSystemProperties.MULE_DIET_GATEWAY_MODE) != null;
  /**
   * LazyValue defers creating the license manager and validating until the first checkLicense call
   * in non-diet mode.
   */
  private static LazyValue<EnterpriseLicenseKey> LICENSE_KEY = new LazyValue<>(() -> {
    try {
      return LicenseManagementFactory.getInstance().createLicenseManager("mule-ee").validate("mule-ee");
    } catch (LicenseKeyException e) {
      // Wraps the checked LicenseKeyException so the failure can escape the lambda and reach the
      // caller of checkLicense.
      throw new MuleRuntimeException(e);
    }
  });

  public static void checkLicense() {
    if (DIET_MODE) {
      return;
    }
    // The key is discarded; only the validation, or the exception it raises, matters.
    LICENSE_KEY.get();
  }
}
