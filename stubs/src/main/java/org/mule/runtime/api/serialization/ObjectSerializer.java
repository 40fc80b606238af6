// Stand-in for the host's ObjectSerializer.
package org.mule.runtime.api.serialization;

public interface ObjectSerializer {

  SerializationProtocol getInternalProtocol();
}
