package com.garletia.mule.runtime.core.api.extension;

import org.mule.runtime.api.meta.model.declaration.fluent.ExtensionDeclarer;

/**
 * Declares the extension of the enterprise core module.
 */
public class MuleEeExtensionModelDeclarer {

  public ExtensionDeclarer createExtensionModel() {
    return new ExtensionDeclarer().named("ee");
  }
}
