// Stand-in for the host's CursorStream: a stream that can go back and forth over the bytes it reads.
package org.mule.runtime.api.streaming.bytes;

import java.io.IOException;
import java.io.InputStream;

public abstract class CursorStream extends InputStream {

  public abstract long getPosition();

  public abstract void seek(long position) throws IOException;
}
