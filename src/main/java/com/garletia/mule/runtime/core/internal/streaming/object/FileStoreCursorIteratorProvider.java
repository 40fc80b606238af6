/*
 * Hands out cursors over an object iterator whose items are buffered by a
 * FileStoreObjectStreamBuffer. The constructor wraps the iterator in that buffer and initialises
 * it at once. Each cursor opened afterwards is a BufferedCursorIterator reading from that single
 * shared buffer, so all cursors walk the same items. releaseResources closes the buffer, which
 * deletes the temporary files holding the persisted buckets.
 */
package com.garletia.mule.runtime.core.internal.streaming.object;

import java.util.Iterator;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.serialization.ObjectSerializer;
import org.mule.runtime.api.streaming.object.CursorIterator;
import org.mule.runtime.core.internal.streaming.object.AbstractCursorIteratorProvider;
import org.mule.runtime.core.internal.streaming.object.BufferedCursorIterator;
import org.mule.runtime.core.internal.streaming.object.ObjectStreamBuffer;

public class FileStoreCursorIteratorProvider extends AbstractCursorIteratorProvider {

  private final ObjectStreamBuffer buffer;

  public FileStoreCursorIteratorProvider(Iterator<?> stream, FileStoreCursorIteratorConfig config,
                                         ObjectSerializer objectSerializer,
                                         ComponentLocation originatingLocation, boolean trackCursorProviderClose) {
    super(stream, originatingLocation, trackCursorProviderClose);
    buffer = new FileStoreObjectStreamBuffer<>(stream, config, objectSerializer);
    buffer.initialise();
  }

  @Deprecated
  public FileStoreCursorIteratorProvider(Iterator<?> stream, FileStoreCursorIteratorConfig config,
                                         ObjectSerializer objectSerializer) {
    // Passes no originating location and turns close tracking off.
    this(stream, config, objectSerializer, null, false);
  }

  @Override
  protected CursorIterator doOpenCursor() {
    return new BufferedCursorIterator(buffer, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void releaseResources() {
    if (buffer != null) {
      buffer.close();
    }
  }

}
