// Stand-in for the host's DefaultExtensionLoadingContext: what an extension model is loaded from.
package org.mule.runtime.extension.internal.loader;

import org.mule.runtime.api.meta.model.declaration.fluent.ExtensionDeclarer;
import org.mule.runtime.internal.dsl.NullDslResolvingContext;

public class DefaultExtensionLoadingContext {

  private final ExtensionDeclarer extensionDeclarer;

  /**
   * The class loader and DSL context are ignored in this stub, while the host's context keeps both
   * and hands them out.
   */
  public DefaultExtensionLoadingContext(ExtensionDeclarer extensionDeclarer, ClassLoader extensionClassLoader,
                                        NullDslResolvingContext dslResolvingContext) {
    this.extensionDeclarer = extensionDeclarer;
  }

  public ExtensionDeclarer getExtensionDeclarer() {
    return extensionDeclarer;
  }
}
