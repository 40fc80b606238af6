/*
 * Extends the default byte streaming manager so that file-store cursor factories are built as this
 * package's FileStoreCursorStreamProviderFactory, and makes such a factory the default.
 */
package com.garletia.mule.runtime.core.internal.streaming.bytes;

import com.garletia.mule.runtime.core.internal.streaming.bytes.factory.FileStoreCursorStreamProviderFactory;

import org.mule.runtime.api.util.DataSize;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;
import org.mule.runtime.core.api.streaming.bytes.CursorStreamProviderFactory;
import org.mule.runtime.core.internal.streaming.bytes.DefaultByteStreamingManager;
import org.mule.runtime.core.internal.streaming.bytes.FileStoreCursorStreamConfig;
import org.mule.runtime.extension.api.ExtensionConstants;

/**
 * Default implementation for an {@link ByteStreamingManager} in EE.
 */
public class EEByteStreamingManager extends DefaultByteStreamingManager {

  /**
   * Both arguments go straight to the superclass; the streamingManager used below is the inherited
   * field it sets.
   */
  public EEByteStreamingManager(ByteBufferManager bufferFactory, StreamingManager streamingManager) {
    super(bufferFactory, streamingManager);
  }

  @Override
  public CursorStreamProviderFactory getFileStoreCursorStreamProviderFactory(FileStoreCursorStreamConfig config) {
    return new FileStoreCursorStreamProviderFactory(config, getBufferManager(), streamingManager);
  }

  @Override
  public CursorStreamProviderFactory getDefaultCursorProviderFactory() {
    // The default reuses the overridden file-store method, so it differs from caller-supplied
    // configs only in its size: 500 of the extension API's default byte streaming data unit.
    return getFileStoreCursorStreamProviderFactory(new FileStoreCursorStreamConfig(new DataSize(500,
                                                                                                ExtensionConstants.DEFAULT_BYTE_STREAMING_BUFFER_DATA_UNIT)));
  }

}
