// Stand-in for the host's ByteStreamingManager.
package org.mule.runtime.core.api.streaming.bytes;

public interface ByteStreamingManager {

  CursorStreamProviderFactory getDefaultCursorProviderFactory();
}
