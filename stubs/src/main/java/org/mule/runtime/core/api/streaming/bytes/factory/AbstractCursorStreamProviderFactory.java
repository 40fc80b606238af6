// Stand-in for the host's base of the cursor stream provider factories.
package org.mule.runtime.core.api.streaming.bytes.factory;

import java.io.InputStream;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.core.api.event.CoreEvent;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;
import org.mule.runtime.core.api.streaming.bytes.CursorStreamProviderFactory;

public abstract class AbstractCursorStreamProviderFactory implements CursorStreamProviderFactory {

  protected final ByteBufferManager bufferManager;
  /**
   * Always false in this stub.
   */
  protected final boolean trackCursorProviderClose = false;

  /**
   * The streaming manager is ignored in this stub; the host's factory keeps it.
   */
  protected AbstractCursorStreamProviderFactory(ByteBufferManager bufferManager, StreamingManager streamingManager) {
    this.bufferManager = bufferManager;
  }

  @Override
  public Object of(EventContext eventContext, InputStream inputStream, ComponentLocation originatingLocation) {
    return resolve(inputStream, eventContext, originatingLocation);
  }

  @Override
  public Object of(CoreEvent event, InputStream inputStream, ComponentLocation originatingLocation) {
    return resolve(inputStream, event, originatingLocation);
  }

  protected abstract Object resolve(InputStream inputStream, EventContext eventContext, ComponentLocation originatingLocation);

  protected abstract Object resolve(InputStream inputStream, CoreEvent event, ComponentLocation originatingLocation);
}
