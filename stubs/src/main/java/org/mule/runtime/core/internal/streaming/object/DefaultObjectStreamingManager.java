// Stand-in for the host's base of the object streaming managers: holds the streaming manager; the
// file store factory is the module's.
package org.mule.runtime.core.internal.streaming.object;

import com.garletia.mule.runtime.core.internal.streaming.object.FileStoreCursorIteratorConfig;

import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.object.CursorIteratorProviderFactory;
import org.mule.runtime.core.api.streaming.object.ObjectStreamingManager;

public abstract class DefaultObjectStreamingManager implements ObjectStreamingManager {

  protected final StreamingManager streamingManager;

  public DefaultObjectStreamingManager(StreamingManager streamingManager) {
    this.streamingManager = streamingManager;
  }

  public abstract CursorIteratorProviderFactory getFileStoreCursorIteratorProviderFactory(FileStoreCursorIteratorConfig config);
}
