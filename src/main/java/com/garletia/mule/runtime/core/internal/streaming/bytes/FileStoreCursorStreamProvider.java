/*
 * Provides repeatable cursors over a one-pass input stream, backed by one buffer that every cursor
 * shares. The constructor picks the buffer once: streams that are already immutable repeatable
 * files get a buffer that reads their own file, and all others get a buffer that spills to a
 * temporary file. Each opened cursor reads through that shared buffer, and releasing resources
 * closes it for all of them.
 */
package com.garletia.mule.runtime.core.internal.streaming.bytes;

import java.io.InputStream;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.streaming.bytes.CursorStream;
import org.mule.runtime.api.streaming.bytes.ImmutableFileRepeatableInputStream;
import org.mule.runtime.core.api.streaming.bytes.AbstractCursorStreamProvider;
import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;
import org.mule.runtime.core.internal.streaming.bytes.BufferedCursorStream;
import org.mule.runtime.core.internal.streaming.bytes.FileStoreCursorStreamConfig;
import org.mule.runtime.core.internal.streaming.bytes.InputStreamBuffer;

/**
 * A {@link CursorStreamProvider} which handles data by splitting it in two areas. It uses an {@link InputStreamBuffer} to
 * automatically do this splitting and keep if capped in memory, off-loading the excessive accumulated data to a
 * {@link File}.
 */
public class FileStoreCursorStreamProvider extends AbstractCursorStreamProvider {

  /**
   * Created in the constructor and shared by every cursor from doOpenCursor; closed only in
   * releaseResources.
   */
  private final InputStreamBuffer buffer;

  public FileStoreCursorStreamProvider(InputStream wrappedStream, FileStoreCursorStreamConfig config,
                                       ByteBufferManager bufferManager,
                                       ComponentLocation originatingLocation,
                                       boolean trackCursorProviderClose) {
    super(wrappedStream, originatingLocation, trackCursorProviderClose);
    // Two checks are needed because the immutable file stream type exists in two API packages. The
    // supplier defers getFile until the buffer first needs the file.
    if (wrappedStream instanceof ImmutableFileRepeatableInputStream) {
      this.buffer = new ImmutableFileStoreInputStreamBuffer(wrappedStream,
          () -> ((ImmutableFileRepeatableInputStream) wrappedStream).getFile(), config, bufferManager);
    } else if (wrappedStream instanceof org.mule.sdk.api.streaming.bytes.ImmutableFileRepeatableInputStream) {
      this.buffer = new ImmutableFileStoreInputStreamBuffer(wrappedStream,
          () -> ((org.mule.sdk.api.streaming.bytes.ImmutableFileRepeatableInputStream) wrappedStream).getFile(),
          config, bufferManager);
    } else {
      // The fallback for any other stream; it creates its own temporary buffer file only if data
      // overflows memory.
      this.buffer = new FileStoreInputStreamBuffer(wrappedStream, config, bufferManager);
    }
  }

  /**
   * @deprecated {@link #FileStoreCursorStreamProvider(InputStream, FileStoreCursorStreamConfig, ByteBufferManager, org.mule.runtime.api.component.location.ComponentLocation, boolean)} is preferred
   */
  @Deprecated
  public FileStoreCursorStreamProvider(InputStream wrappedStream, FileStoreCursorStreamConfig config,
                                       ByteBufferManager bufferManager) {
    // Delegates with no originating location and with cursor provider close tracking disabled.
    this(wrappedStream, config, bufferManager, null, false);
  }

  @Override
  protected CursorStream doOpenCursor() {
    // Each cursor is a new BufferedCursorStream over the same buffer, so cursors keep independent
    // positions but share the buffered data.
    return new BufferedCursorStream(buffer, this);
  }

  @Override
  public void releaseResources() {
    // Closing the buffer releases its memory buckets and any file store, which affects every
    // cursor opened from this provider.
    buffer.close();
  }
}
