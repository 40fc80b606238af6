// Stand-in for the host's ExtensionDeclarer: declares an extension, fluently.
package org.mule.runtime.api.meta.model.declaration.fluent;

public class ExtensionDeclarer {

  private final ExtensionDeclaration declaration = new ExtensionDeclaration();

  public ExtensionDeclarer named(String name) {
    declaration.setName(name);
    return this;
  }

  public ExtensionDeclaration getDeclaration() {
    return declaration;
  }
}
