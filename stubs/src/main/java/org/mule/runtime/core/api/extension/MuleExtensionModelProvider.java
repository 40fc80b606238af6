// Stand-in for the host's provider of its own core extension model; the module loads its model
// with this class's class loader.
package org.mule.runtime.core.api.extension;

public final class MuleExtensionModelProvider {

  private MuleExtensionModelProvider() {}
}
