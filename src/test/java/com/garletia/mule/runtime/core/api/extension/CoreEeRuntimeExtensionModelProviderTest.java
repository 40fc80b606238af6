/*
 * Checks that the extension model provider registered through ServiceLoader names its model "ee"
 * and returns the very same model object when it is asked a second time.
 */
package com.garletia.mule.runtime.core.api.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.mule.runtime.api.meta.model.ExtensionModel;
import org.mule.runtime.core.api.extension.RuntimeExtensionModelProvider;

class CoreEeRuntimeExtensionModelProviderTest {

  @Test
  void registeredProviderGivesTheSameModelEveryTime() {
    // Provider.type() picks the registered provider by its class before any instance is made; the
    // first get() throws NoSuchElementException if that class is not listed under
    // META-INF/services, and the second get() creates it.
    RuntimeExtensionModelProvider provider = ServiceLoader.load(RuntimeExtensionModelProvider.class).stream()
        .filter(p -> p.type() == CoreEeRuntimeExtensionModelProvider.class).findFirst().get().get();
    ExtensionModel model = provider.createExtensionModel();
    assertEquals("ee", model.getName());
    // assertSame, not assertEquals: a second call must hand back the identical instance, not a
    // newly built equal one.
    assertSame(model, provider.createExtensionModel());
  }
}
