// Stand-in for the host's StreamingManager.
package org.mule.runtime.core.api.streaming;

import org.mule.runtime.core.api.streaming.bytes.ByteStreamingManager;
import org.mule.runtime.core.api.streaming.object.ObjectStreamingManager;

/**
 * Only these two methods; Mule's interface also declares manage and getStreamingStatistics.
 */
public interface StreamingManager {

  ByteStreamingManager forBytes();

  ObjectStreamingManager forObjects();
}
