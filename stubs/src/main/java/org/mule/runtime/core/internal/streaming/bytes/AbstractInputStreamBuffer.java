// Stand-in for the host's base of the input stream buffers: reads the wrapped stream into buckets
// under its locks, and closes once.
package org.mule.runtime.core.internal.streaming.bytes;

import static org.mule.runtime.core.api.util.IOUtils.closeQuietly;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;

public abstract class AbstractInputStreamBuffer implements InputStreamBuffer {

  private final InputStream stream;
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  protected final Lock readLock = lock.readLock();
  protected final Lock writeLock = lock.writeLock();
  protected final ByteBufferManager bufferManager;
  protected volatile boolean streamFullyConsumed = false;
  private boolean closed = false;

  protected AbstractInputStreamBuffer(InputStream stream, ByteBufferManager bufferManager) {
    this.stream = stream;
    this.bufferManager = bufferManager;
  }

  @Override
  public ByteBuffer get(long position, int length) {
    return doGet(position, length);
  }

  /**
   * Reads from the stream into the buffer, from its position up to its limit, and moves its position
   * past what was read. Returns the count read, or -1 when the stream has ended.
   */
  protected int consumeStream(ByteBuffer buffer) throws IOException {
    int read = stream.read(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
    if (read < 0) {
      streamFullyConsumed = true;
      return -1;
    }
    buffer.position(buffer.position() + read);
    return read;
  }

  @Override
  public synchronized void close() {
    if (!closed) {
      closed = true;
      closeQuietly(stream);
      doClose();
    }
  }

  protected abstract ByteBuffer doGet(long position, int length);

  protected abstract void doClose();
}
