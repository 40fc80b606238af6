/*
 * Exposes the Mule Runtime Enterprise extension model to the runtime by handing back whatever
 * MuleEeExtensionModelProvider.getExtensionModel() returns, with no logic of its own.
 */
package com.garletia.mule.runtime.core.api.extension;

import org.mule.api.annotation.NoInstantiate;
import org.mule.runtime.api.meta.model.ExtensionModel;
import org.mule.runtime.core.api.extension.RuntimeExtensionModelProvider;

/**
 * {@link RuntimeExtensionModelProvider} implementation for the Mule Runtime Enterprise module.
 *
 */
@NoInstantiate
public final class CoreEeRuntimeExtensionModelProvider implements RuntimeExtensionModelProvider {

  @Override
  public ExtensionModel createExtensionModel() {
    return MuleEeExtensionModelProvider.getExtensionModel();
  }

}
