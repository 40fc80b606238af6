package com.garletia.mule.runtime.core.internal.streaming.bytes;

import static java.lang.String.format;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.function.Supplier;

import org.mule.runtime.api.util.LazyValue;
import org.mule.runtime.api.util.Pair;
import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;
import org.mule.runtime.core.internal.streaming.bytes.FileStoreCursorStreamConfig;

/**
 * A {@link FileStoreInputStreamBuffer} which optimizes the use case where the stream represents
 * an immutable repository.
 * <p>
 * If this assumption is true, then no file store will need to be created, since the entire repository
 * is already being buffered on disk.
 */
public class ImmutableFileStoreInputStreamBuffer extends FileStoreInputStreamBuffer {

  private final Supplier<File> fileSupplier;

  public ImmutableFileStoreInputStreamBuffer(InputStream inputStream,
                                             Supplier<File> fileSupplier,
                                             FileStoreCursorStreamConfig config,
                                             ByteBufferManager bufferManager) {
    super(inputStream, config, bufferManager);
    this.fileSupplier = fileSupplier;
  }

  /**
   * Overridden to disable the creation of buffer file by re-using the repeatable file's instead
   *
   * @return a not {@code null} {@link LazyValue} provider
   */
  @Override
  protected LazyValue<Pair<File, RandomAccessFile>> createFileStore() {
    // Backward reads seek to stream positions in this file, so its content must match the stream
    // byte for byte from offset zero. It is opened read-only.
    return new LazyValue<>(() -> {
      File file = fileSupplier.get();
      try {
        return new Pair<>(file, new RandomAccessFile(file, "r"));
      } catch (FileNotFoundException e) {
        // Reached when the supplied file vanished before the first backward read or spill.
        throw new IllegalArgumentException(format("Stream file '%s' does not exists. Verify it wasn't deleted by some other process", file.getAbsolutePath()), e);
      }
    });
  }

  /**
   * Nothing is written, but fileStoreTopPosition still advances, so backward reads find the same
   * bytes in the supplied file.
   */
  @Override
  protected void write(RandomAccessFile fileStore, ByteBuffer b, int len) throws IOException {
    // noop. We don't need to do anything since we're live streaming the repeatable file's data
  }

  /**
   * The file belongs to the wrapped stream. Only its handle is closed in doClose.
   */
  @Override
  protected void deleteBufferFile(File bufferFile) {
    // Don't delete. Repeatable file is not ours
  }
}
