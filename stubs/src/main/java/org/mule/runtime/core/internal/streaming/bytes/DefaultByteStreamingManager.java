// Stand-in for the host's base of the byte streaming managers: holds the buffer manager and the
// streaming manager; the file store factory is the module's.
package org.mule.runtime.core.internal.streaming.bytes;

import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;
import org.mule.runtime.core.api.streaming.bytes.ByteStreamingManager;
import org.mule.runtime.core.api.streaming.bytes.CursorStreamProviderFactory;

public abstract class DefaultByteStreamingManager implements ByteStreamingManager {

  private final ByteBufferManager bufferManager;
  protected final StreamingManager streamingManager;

  public DefaultByteStreamingManager(ByteBufferManager bufferManager, StreamingManager streamingManager) {
    this.bufferManager = bufferManager;
    this.streamingManager = streamingManager;
  }

  protected ByteBufferManager getBufferManager() {
    return bufferManager;
  }

  public abstract CursorStreamProviderFactory getFileStoreCursorStreamProviderFactory(FileStoreCursorStreamConfig config);
}
