// Stand-in for the host's Registry: the objects of an artifact, found by name or by type.
package org.mule.runtime.api.artifact;

import java.util.Optional;

public interface Registry {

  <T> Optional<T> lookupByName(String name);

  <T> Optional<T> lookupByType(Class<T> type);
}
