// Stand-in for the host's extension constants: the data unit of the default byte streaming buffer.
package org.mule.runtime.extension.api;

import org.mule.runtime.api.util.DataUnit;

public final class ExtensionConstants {

  public static final DataUnit DEFAULT_BYTE_STREAMING_BUFFER_DATA_UNIT = DataUnit.KB;

  private ExtensionConstants() {}
}
