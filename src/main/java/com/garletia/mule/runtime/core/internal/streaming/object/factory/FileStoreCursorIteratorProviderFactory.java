/*
 * Creates a FileStoreCursorIteratorProvider for each iterator it resolves, passing along the
 * config and object serializer fixed at construction, the originating location, and the
 * close-tracking flag inherited from the superclass. The event context is ignored, so each
 * provider depends only on the iterator and this factory's settings. EEObjectStreamingManager
 * builds these factories with the serializer it chose.
 */
package com.garletia.mule.runtime.core.internal.streaming.object.factory;

import com.garletia.mule.runtime.core.internal.streaming.object.FileStoreCursorIteratorConfig;
import com.garletia.mule.runtime.core.internal.streaming.object.FileStoreCursorIteratorProvider;

import java.util.Iterator;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.api.serialization.ObjectSerializer;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.internal.streaming.object.factory.AbstractCursorIteratorProviderFactory;

public class FileStoreCursorIteratorProviderFactory extends AbstractCursorIteratorProviderFactory {

  private final FileStoreCursorIteratorConfig config;
  private final ObjectSerializer objectSerializer;

  public FileStoreCursorIteratorProviderFactory(FileStoreCursorIteratorConfig config, ObjectSerializer objectSerializer,
                                                StreamingManager streamingManager) {
    super(streamingManager);
    this.config = config;
    this.objectSerializer = objectSerializer;
  }

  @Override
  protected Object resolve(Iterator iterator, EventContext eventContext, ComponentLocation originatingLocation) {
    // Each call builds a new provider and, through its constructor, a new disk-backed buffer for
    // that iterator.
    return new FileStoreCursorIteratorProvider(iterator, config, objectSerializer, originatingLocation,
                                               trackCursorProviderClose);
  }
}
