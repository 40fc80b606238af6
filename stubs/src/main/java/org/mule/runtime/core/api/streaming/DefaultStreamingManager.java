// Stand-in for the host's DefaultStreamingManager: on initialise it creates the byte and object
// streaming managers that the subclass gives, hands the object manager the registry and initialises
// it. Its buffers are heap buffers of exactly the asked capacity.
package org.mule.runtime.core.api.streaming;

import java.nio.ByteBuffer;

import javax.inject.Inject;

import org.mule.runtime.api.inject.Injector;
import org.mule.runtime.api.lifecycle.Initialisable;
import org.mule.runtime.api.lifecycle.InitialisationException;
import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;
import org.mule.runtime.core.api.streaming.bytes.ByteStreamingManager;
import org.mule.runtime.core.api.streaming.bytes.ManagedByteBufferWrapper;
import org.mule.runtime.core.api.streaming.object.ObjectStreamingManager;

public abstract class DefaultStreamingManager implements StreamingManager, Initialisable {

  @Inject
  private Injector injector;

  // Heap buffers: a released one is left to the garbage collector.
  private final ByteBufferManager bufferManager =
      capacity -> new ManagedByteBufferWrapper(ByteBuffer.allocate(capacity), buffer -> {
      });
  private ByteStreamingManager byteStreamingManager;
  private ObjectStreamingManager objectStreamingManager;

  @Override
  public void initialise() throws InitialisationException {
    byteStreamingManager = createByteStreamingManager();
    objectStreamingManager = injector.inject(createObjectStreamingManager());
    if (objectStreamingManager instanceof Initialisable) {
      ((Initialisable) objectStreamingManager).initialise();
    }
  }

  protected abstract ByteStreamingManager createByteStreamingManager();

  protected abstract ObjectStreamingManager createObjectStreamingManager();

  protected ByteBufferManager getBufferManager() {
    return bufferManager;
  }

  @Override
  public ByteStreamingManager forBytes() {
    return byteStreamingManager;
  }

  @Override
  public ObjectStreamingManager forObjects() {
    return objectStreamingManager;
  }
}
