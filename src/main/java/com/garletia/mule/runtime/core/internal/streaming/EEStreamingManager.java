/*
 * Swaps the byte and object streaming managers built by the default streaming manager for EE
 * variants. The byte variant receives the inherited buffer manager, and both variants receive a
 * reference back to this manager.
 */
package com.garletia.mule.runtime.core.internal.streaming;

import com.garletia.mule.runtime.core.internal.streaming.bytes.EEByteStreamingManager;
import com.garletia.mule.runtime.core.internal.streaming.object.EEObjectStreamingManager;

import org.mule.runtime.core.api.streaming.DefaultStreamingManager;
import org.mule.runtime.core.api.streaming.bytes.ByteStreamingManager;
import org.mule.runtime.core.api.streaming.object.ObjectStreamingManager;

/**
 * Default implementation for an {@link StreamingManager}
 */
public class EEStreamingManager extends DefaultStreamingManager {

  @Override
  protected ByteStreamingManager createByteStreamingManager() {
    return new EEByteStreamingManager(super.getBufferManager(), this);
  }

  @Override
  protected ObjectStreamingManager createObjectStreamingManager() {
    return new EEObjectStreamingManager(this);
  }
}
