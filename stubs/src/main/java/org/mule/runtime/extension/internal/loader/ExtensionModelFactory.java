// Stand-in for the host's ExtensionModelFactory: builds an immutable model from the loading
// context's declaration, and refuses a declaration without a name.
package org.mule.runtime.extension.internal.loader;

import org.mule.runtime.api.meta.model.ExtensionModel;

public class ExtensionModelFactory {

  public ExtensionModel create(DefaultExtensionLoadingContext context) {
    String name = context.getExtensionDeclarer().getDeclaration().getName();
    if (name == null || name.isEmpty()) {
      throw new IllegalArgumentException("An extension must have a name");
    }
    return () -> name;
  }
}
