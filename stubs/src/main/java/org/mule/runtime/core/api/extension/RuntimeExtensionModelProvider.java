// Stand-in for the host's RuntimeExtensionModelProvider: a module's extension model, found through
// META-INF/services.
package org.mule.runtime.core.api.extension;

import org.mule.runtime.api.meta.model.ExtensionModel;

public interface RuntimeExtensionModelProvider {

  ExtensionModel createExtensionModel();
}
