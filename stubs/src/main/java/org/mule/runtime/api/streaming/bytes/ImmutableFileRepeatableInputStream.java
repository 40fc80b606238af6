// Stand-in for the host's runtime API: a stream that reads a file that does not change.
package org.mule.runtime.api.streaming.bytes;

import java.io.File;

public interface ImmutableFileRepeatableInputStream {

  File getFile();
}
