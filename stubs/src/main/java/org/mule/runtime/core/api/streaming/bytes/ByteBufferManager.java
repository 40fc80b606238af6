// Stand-in for the host's ByteBufferManager: hands out the buffers that streams are kept in.
package org.mule.runtime.core.api.streaming.bytes;

public interface ByteBufferManager {

  ManagedByteBufferWrapper allocateManaged(int capacity);
}
