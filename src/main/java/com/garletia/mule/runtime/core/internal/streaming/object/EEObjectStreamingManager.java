/*
 * Supplies file-store cursor iterator provider factories for object streaming. initialise must run
 * before either factory getter, because it picks the serializer that every factory receives: the
 * registry entry named by KRYO_OBJECT_SERIALIZER if present, otherwise any ObjectSerializer found
 * by type. The default factory is the file-store one built from the default
 * FileStoreCursorIteratorConfig.
 */
package com.garletia.mule.runtime.core.internal.streaming.object;

import static com.garletia.mule.runtime.core.internal.config.EEMuleProperties.KRYO_OBJECT_SERIALIZER;

import com.garletia.mule.runtime.core.internal.streaming.object.factory.FileStoreCursorIteratorProviderFactory;

import javax.inject.Inject;

import org.mule.runtime.api.artifact.Registry;
import org.mule.runtime.api.lifecycle.Initialisable;
import org.mule.runtime.api.lifecycle.InitialisationException;
import org.mule.runtime.api.serialization.ObjectSerializer;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.object.CursorIteratorProviderFactory;
import org.mule.runtime.core.internal.streaming.object.DefaultObjectStreamingManager;

public class EEObjectStreamingManager extends DefaultObjectStreamingManager implements Initialisable {

  @Inject
  private Registry registry;

  private ObjectSerializer objectSerializer;

  public EEObjectStreamingManager(StreamingManager streamingManager) {
    super(streamingManager);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void initialise() throws InitialisationException {
    // If neither lookup finds a serializer, Optional.get throws NoSuchElementException out of
    // initialise.
    objectSerializer = (ObjectSerializer) registry.lookupByName(KRYO_OBJECT_SERIALIZER)
        .orElseGet(() -> registry.lookupByType(ObjectSerializer.class).get());
  }

  @Override
  public CursorIteratorProviderFactory getFileStoreCursorIteratorProviderFactory(FileStoreCursorIteratorConfig config) {
    return new FileStoreCursorIteratorProviderFactory(config, objectSerializer, this.streamingManager);
  }

  @Override
  public CursorIteratorProviderFactory getDefaultCursorProviderFactory() {
    return getFileStoreCursorIteratorProviderFactory(FileStoreCursorIteratorConfig.getDefault());
  }
}
