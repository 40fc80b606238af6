// Stand-in for the host's SerializationProtocol: objects to bytes and back.
package org.mule.runtime.api.serialization;

import java.io.InputStream;

public interface SerializationProtocol {

  byte[] serialize(Object object);

  <T> T deserialize(InputStream inputStream);
}
