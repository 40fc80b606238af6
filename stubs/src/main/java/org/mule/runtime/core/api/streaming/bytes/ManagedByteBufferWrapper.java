// Stand-in for the host's ManagedByteBufferWrapper: a buffer handed out by a ByteBufferManager,
// given back to it once on release.
package org.mule.runtime.core.api.streaming.bytes;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public class ManagedByteBufferWrapper {

  private final ByteBuffer delegate;
  private final Consumer<ManagedByteBufferWrapper> deallocator;
  private boolean released;

  public ManagedByteBufferWrapper(ByteBuffer delegate, Consumer<ManagedByteBufferWrapper> deallocator) {
    this.delegate = delegate;
    this.deallocator = deallocator;
  }

  public ByteBuffer getDelegate() {
    return delegate;
  }

  public synchronized void release() {
    if (!released) {
      released = true;
      deallocator.accept(this);
    }
  }
}
