// Stand-in for the host's base of the providers of cursor streams.
package org.mule.runtime.core.api.streaming.bytes;

import java.io.InputStream;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.streaming.bytes.CursorStream;
import org.mule.runtime.core.api.streaming.AbstractCursorProvider;

public abstract class AbstractCursorStreamProvider extends AbstractCursorProvider<CursorStream> {

  /**
   * The wrapped stream is dropped in this stub, while the host's provider keeps it.
   */
  protected AbstractCursorStreamProvider(InputStream wrappedStream, ComponentLocation originatingLocation,
                                         boolean trackCursorProviderClose) {
    super(originatingLocation, trackCursorProviderClose);
  }
}
