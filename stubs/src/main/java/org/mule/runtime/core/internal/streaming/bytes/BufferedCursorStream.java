// Stand-in for the host's BufferedCursorStream: a cursor that reads its provider's shared buffer
// from its own position.
package org.mule.runtime.core.internal.streaming.bytes;

import java.nio.ByteBuffer;

import org.mule.runtime.api.streaming.bytes.CursorStream;
import org.mule.runtime.core.api.streaming.bytes.AbstractCursorStreamProvider;

public class BufferedCursorStream extends CursorStream {

  private final InputStreamBuffer buffer;
  private long position = 0;

  /**
   * The provider is ignored in this stub, while the host's cursor keeps a reference to it.
   */
  public BufferedCursorStream(InputStreamBuffer buffer, AbstractCursorStreamProvider provider) {
    this.buffer = buffer;
  }

  @Override
  public int read() {
    byte[] b = new byte[1];
    return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
  }

  @Override
  public int read(byte[] b, int off, int len) {
    if (len == 0) {
      return 0;
    }
    ByteBuffer data = buffer.get(position, len);
    if (data == null || !data.hasRemaining()) {
      return -1;
    }
    int read = Math.min(len, data.remaining());
    data.get(b, off, read);
    position += read;
    return read;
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
