// Stand-in for the host's IOUtils.
package org.mule.runtime.core.api.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

  private IOUtils() {}

  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
      // quietly: the caller is releasing resources and has nothing to do with the failure
    }
  }
}
