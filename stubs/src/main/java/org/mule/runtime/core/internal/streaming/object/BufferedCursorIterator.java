// Stand-in for the host's BufferedCursorIterator: a cursor that reads its provider's shared buffer
// from its own position.
package org.mule.runtime.core.internal.streaming.object;

import org.mule.runtime.api.streaming.object.CursorIterator;

public class BufferedCursorIterator<T> implements CursorIterator<T> {

  private final ObjectStreamBuffer<T> buffer;
  private long position = 0;

  public BufferedCursorIterator(ObjectStreamBuffer<T> buffer, AbstractCursorIteratorProvider provider) {
    this.buffer = buffer;
  }

  @Override
  public boolean hasNext() {
    return buffer.hasNext(position);
  }

  @Override
  public T next() {
    T item = buffer.get(position);
    position++;
    return item;
  }

  @Override
  public long getPosition() {
    return position;
  }

  @Override
  public void seek(long position) {
    this.position = position;
  }
}
