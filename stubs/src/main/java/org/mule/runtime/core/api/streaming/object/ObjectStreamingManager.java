// Stand-in for the host's ObjectStreamingManager.
package org.mule.runtime.core.api.streaming.object;

public interface ObjectStreamingManager {

  CursorIteratorProviderFactory getDefaultCursorProviderFactory();
}
