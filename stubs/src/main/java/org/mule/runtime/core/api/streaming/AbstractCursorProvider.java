// Stand-in for the host's base of the cursor providers: opens cursors until it is closed, and
// releases its resources once.
package org.mule.runtime.core.api.streaming;

import org.mule.runtime.api.component.location.ComponentLocation;

public abstract class AbstractCursorProvider<C> {

  private boolean closed;

  protected AbstractCursorProvider(ComponentLocation originatingLocation, boolean trackCursorProviderClose) {}

  public synchronized C openCursor() {
    if (closed) {
      throw new IllegalStateException("The cursor provider is closed");
    }
    return doOpenCursor();
  }

  public synchronized void close() {
    if (!closed) {
      closed = true;
      releaseResources();
    }
  }

  protected abstract C doOpenCursor();

  public abstract void releaseResources();
}
