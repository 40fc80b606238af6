/*
 * Constant holder for property name strings; it has no state or behaviour.
 */
package com.garletia.mule.runtime.core.internal.config;

public final class EEMuleProperties {

  public static final String KRYO_OBJECT_SERIALIZER = "kryo.serializer";
  @Deprecated
  public static final String DATA_WEAVE_SCRIPT_PROCESSING_TYPE = "mule.dwScript.processingType";


  /**
   * The private constructor keeps this a constants-only class with no instances.
   */
  private EEMuleProperties() {}

}
