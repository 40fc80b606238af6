/*
 * Builds localized messages from the "core-ee" bundle, each addressed by a fixed numeric id.
 */
package com.garletia.mule.runtime.core.internal.config.i18n;

import org.mule.runtime.api.i18n.I18nMessage;
import org.mule.runtime.api.i18n.I18nMessageFactory;

/**
 * Creates {@link I18nMessage}s specific for Mule Core Enterprise.
 */
public class CoreEEMessages extends I18nMessageFactory {

  private static final CoreEEMessages factory = new CoreEEMessages();
  /**
   * Static fields initialize in textual order, so the factory exists before the bundle path is
   * resolved; both are ready before any static method runs.
   */
  private static final String BUNDLE_PATH = getBundlePath("core-ee");

  public static I18nMessage invalidLicense() {
    // Id 1 in the bundle; ids must match the bundle's keys.
    return factory.createMessage(BUNDLE_PATH, 1);
  }

  public static I18nMessage serviceRegistryNotEnabledInLicense() {
    return factory.createMessage(BUNDLE_PATH, 3);
  }

}
