/*
 * Builds file-store cursor stream providers for byte streams. Both resolve overloads, one taking
 * an EventContext and one a CoreEvent, ignore the event and go through doResolve. doResolve hands
 * the input stream, the config, the buffer manager, the originating location and the
 * close-tracking flag to a new FileStoreCursorStreamProvider. The config is fixed at construction,
 * so every provider from one factory shares it.
 */
package com.garletia.mule.runtime.core.internal.streaming.bytes.factory;

import com.garletia.mule.runtime.core.internal.streaming.bytes.FileStoreCursorStreamProvider;

import java.io.InputStream;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.core.api.event.CoreEvent;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;
import org.mule.runtime.core.api.streaming.bytes.factory.AbstractCursorStreamProviderFactory;
import org.mule.runtime.core.internal.streaming.bytes.FileStoreCursorStreamConfig;

/**
 * A {@link CursorStreamProviderFactory} which produces {@link FileStoreCursorStreamProvider} instances
 */
public class FileStoreCursorStreamProviderFactory extends AbstractCursorStreamProviderFactory {

  /**
   * Streaming settings passed unchanged to every provider this factory creates; set once in the
   * constructor.
   */
  private final FileStoreCursorStreamConfig config;

  /**
   * {@inheritDoc}
   *
   * @param config the {@link FileStoreCursorStreamConfig} on which streaming strategy is based
   */
  public FileStoreCursorStreamProviderFactory(FileStoreCursorStreamConfig config, ByteBufferManager bufferManager,
                                              StreamingManager streamingManager) {
    super(bufferManager, streamingManager);
    this.config = config;
  }

  @Override
  protected Object resolve(InputStream inputStream, EventContext event, ComponentLocation originatingLocation) {
    return doResolve(inputStream, originatingLocation);
  }

  @Override
  protected Object resolve(InputStream inputStream, CoreEvent event, ComponentLocation originatingLocation) {
    return doResolve(inputStream, originatingLocation);
  }

  /**
   * Shared by both overloads; bufferManager is the one given to the constructor and kept by the
   * superclass, and trackCursorProviderClose is also inherited.
   */
  private Object doResolve(InputStream inputStream, ComponentLocation originatingLocation) {
    return new FileStoreCursorStreamProvider(inputStream, config, bufferManager, originatingLocation, trackCursorProviderClose);
  }
}
