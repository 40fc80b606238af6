/*
 * Holds the system property name that MuleEmbeddedLicenseCheck reads to decide whether to skip
 * license validation.
 */
package com.garletia.mule.runtime.core.api.util;

public final class EEMuleSystemProperties {

  public static final String MULE_DIET_GATEWAY_MODE = "mule.diet.gateway.mode";

  private EEMuleSystemProperties() {}

}
