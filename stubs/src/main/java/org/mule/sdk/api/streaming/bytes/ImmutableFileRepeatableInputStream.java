// Stand-in for the host's SDK API: a stream that reads a file that does not change.
package org.mule.sdk.api.streaming.bytes;

import java.io.File;

public interface ImmutableFileRepeatableInputStream {

  File getFile();
}
