// Stand-in for the host's base of the object stream buffers: fills the current bucket from the
// iterator, asks the subclass for the next bucket when it is full, and reads items back through
// the bucket the subclass presents for their position.
package org.mule.runtime.core.internal.streaming.object;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Optional;

public abstract class AbstractObjectStreamBuffer<T> implements ObjectStreamBuffer<T> {

  private final Iterator<T> stream;
  private Bucket<T> currentBucket;
  private long instancesCount = 0;
  private boolean closed = false;

  protected AbstractObjectStreamBuffer(Iterator<T> stream) {
    this.stream = stream;
  }

  /**
   * This stand-in sets no maximum buffer size, and the subclass makes its first bucket.
   */
  @Override
  public void initialise() {
    initialize(Optional.empty(), null);
  }

  @Override
  public synchronized boolean hasNext(long position) {
    while (instancesCount <= position && !closed && stream.hasNext()) {
      if (currentBucket.isFull()) {
        currentBucket = onBucketOverflow(currentBucket);
      }
      currentBucket.add(stream.next());
      instancesCount++;
      validateMaxBufferSizeNotExceeded(Math.toIntExact(instancesCount));
    }
    return position < instancesCount;
  }

  @Override
  public synchronized T get(long position) {
    if (!hasNext(position)) {
      throw new NoSuchElementException("No item at position " + position);
    }
    Position p = toPosition(position);
    return getPresentBucket(p).get(p.getItemIndex());
  }

  @Override
  public synchronized void close() {
    if (!closed) {
      closed = true;
      doClose();
    }
  }

  protected Bucket<T> getCurrentBucket() {
    return currentBucket;
  }

  protected void setCurrentBucket(Bucket<T> bucket) {
    currentBucket = bucket;
  }

  protected abstract void initialize(Optional<Position> maxPosition, Bucket<T> initialBucket);

  public abstract Position toPosition(long position);

  protected abstract void validateMaxBufferSizeNotExceeded(int instancesCount);

  protected abstract Bucket<T> getPresentBucket(Position position);

  protected abstract Bucket<T> onBucketOverflow(Bucket<T> overflownBucket);

  protected abstract void doClose();
}
