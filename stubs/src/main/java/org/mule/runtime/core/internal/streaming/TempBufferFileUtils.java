// Stand-in for the host's TempBufferFileUtils: creates the temp files that streaming buffers spill to.
package org.mule.runtime.core.internal.streaming;

import java.io.File;
import java.io.IOException;

public final class TempBufferFileUtils {

  private TempBufferFileUtils() {}

  public static File createBufferFile(String name) throws IOException {
    return File.createTempFile("streaming-" + name + "-", ".buffer");
  }
}
