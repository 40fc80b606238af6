// Stand-in for the host's InputStreamBuffer: keeps what a stream has given, for cursors to read.
package org.mule.runtime.core.internal.streaming.bytes;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface InputStreamBuffer {

  /**
   * Up to length bytes from the absolute stream position, or null when the stream ends before it.
   */
  ByteBuffer get(long position, int length);

  int consumeForwardData() throws IOException;

  void close();
}
