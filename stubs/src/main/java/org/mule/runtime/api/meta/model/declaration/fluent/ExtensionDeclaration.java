// Stand-in for the host's ExtensionDeclaration: what a declarer has declared.
package org.mule.runtime.api.meta.model.declaration.fluent;

public class ExtensionDeclaration {

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
