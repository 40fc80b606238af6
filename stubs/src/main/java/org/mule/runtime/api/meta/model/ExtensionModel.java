// Stand-in for the host's ExtensionModel: the description of an extension that the host reads.
package org.mule.runtime.api.meta.model;

public interface ExtensionModel {

  String getName();
}
