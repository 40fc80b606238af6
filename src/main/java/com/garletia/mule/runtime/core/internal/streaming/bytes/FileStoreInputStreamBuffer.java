/*
 * Makes a one-pass stream readable at any position by keeping its newest bytes in an in-memory
 * window of fixed-size buckets and appending older ones to a random-access file. doGet serves a
 * requested range from the file, the window or their overlap, and otherwise pulls more stream data
 * under the write lock until the range is covered or the stream ends. When the window fills,
 * recycleRollingBuffer writes its buckets to the file, releases them and moves the window forward.
 * Subclasses can replace how the file is created, written and deleted.
 */
package com.garletia.mule.runtime.core.internal.streaming.bytes;

import static java.lang.Math.min;
import static java.lang.Math.toIntExact;
import static java.lang.String.format;
import static java.lang.System.arraycopy;
import static org.mule.runtime.api.i18n.I18nMessageFactory.createStaticMessage;
import static org.mule.runtime.core.api.util.IOUtils.closeQuietly;
import static org.mule.runtime.core.internal.streaming.TempBufferFileUtils.createBufferFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.mule.runtime.api.exception.MuleRuntimeException;
import org.mule.runtime.api.util.LazyValue;
import org.mule.runtime.api.util.Pair;
import org.mule.runtime.core.api.streaming.bytes.ByteBufferManager;
import org.mule.runtime.core.api.streaming.bytes.ManagedByteBufferWrapper;
import org.mule.runtime.core.internal.streaming.bytes.AbstractInputStreamBuffer;
import org.mule.runtime.core.internal.streaming.bytes.FileStoreCursorStreamConfig;

/**
 * Uses an {@link InputStreamBuffer} to split data in two. An upper in-memory rolling buffer and a lower on off-heap {@link File}
 */
public class FileStoreInputStreamBuffer extends AbstractInputStreamBuffer {

  /**
   * Both come from the config; maxInMemorySize is in bytes and caps bufferLoad before the window
   * must be recycled.
   */
  private final int maxInMemorySize;
  private final int bucketSize;

  /**
   * These are parallel arrays: index i holds the managed wrapper, needed to release the bucket,
   * and its delegate buffer. They fill from index 0 upward, so the first null marks the end of the
   * active buckets.
   */
  private final ManagedByteBufferWrapper[] managedBufferBuckets;
  private final ByteBuffer[] bufferBuckets;
  /**
   * Makes seek-then-read and seek-then-write on the shared RandomAccessFile atomic, since readers
   * holding only the read lock can reach the file concurrently.
   */
  private final Lock fileStoreLock = new ReentrantLock();
  private final LazyValue<Pair<File, RandomAccessFile>> fileStore;

  /**
   * rollingBufferRange holds the absolute stream positions the window covers, bufferLoad the bytes
   * actually loaded in it, and topBucketIndex the bucket currently being filled.
   */
  private Range rollingBufferRange;
  private int bufferLoad = 0;
  private int topBucketIndex = 0;

  /**
   * Absolute file offset where the next persisted bucket is appended, which equals the count of
   * bytes persisted so far.
   */
  private long fileStoreTopPosition = 0;

  public FileStoreInputStreamBuffer(InputStream stream, FileStoreCursorStreamConfig config, ByteBufferManager bufferManager) {
    super(stream, bufferManager);
    maxInMemorySize = config.getMaxInMemorySize().toBytes();
    bucketSize = config.getBucketSize();
    managedBufferBuckets = new ManagedByteBufferWrapper[config.getBucketsCount()];
    bufferBuckets = new ByteBuffer[config.getBucketsCount()];
    rollingBufferRange = new Range(0, maxInMemorySize);
    fileStore = createFileStore();
  }

  /**
   * Lazy, so streams that never overflow the window never create a file; doClose checks isComputed
   * for the same reason.
   */
  protected LazyValue<Pair<File, RandomAccessFile>> createFileStore() {
    return new LazyValue<>(() -> {
      File bufferFile;
      try {
        bufferFile = createBufferFile("stream-buffer");
      } catch (IOException e) {
        throw new RuntimeException(format("Error creating buffer file: %s - %s", e.getClass().getName(), e.getMessage()));
      }

      try {
        return new Pair<>(bufferFile, new RandomAccessFile(bufferFile, "rw"));
      } catch (FileNotFoundException e) {
        throw new RuntimeException(format("Buffer file %s was just created but now it doesn't exist",
                                          bufferFile.getAbsolutePath()));
      }
    });
  }

  /**
   * Tries the data already buffered under the shared read lock first, and takes the write lock
   * only when more stream data must be consumed.
   */
  protected ByteBuffer doGet(long position, int length) {
    Range requiredRange = new Range(position, position + length);
    readLock.lock();
    try {
      ByteBuffer current = getFromCurrentData(requiredRange, length);
      if (current != null) {
        return current;
      }
    } finally {
      readLock.unlock();
    }

    writeLock.lock();
    try {
      // Re-checks after taking the write lock, because another thread may have consumed the needed
      // data in between.
      ByteBuffer refetch = getFromCurrentData(requiredRange, length);
      if (refetch != null) {
        return refetch;
      }

      // Each pass consumes one chunk and retries. It returns null once the stream is exhausted.
      while (true) {
        if (streamFullyConsumed) {
          return null;
        }

        int read = consumeForwardData();
        if (read < 0) {
          return null;
        }

        refetch = getFromCurrentData(requiredRange, length);
        if (refetch != null) {
          return refetch;
        }
      }
    } catch (IOException e) {
      throw new MuleRuntimeException(createStaticMessage("Exception found while consuming stream"), e);
    } finally {
      writeLock.unlock();
    }
  }

  private ByteBuffer getFromCurrentData(Range requiredRange, int length) {
    long requiredStart = requiredRange.getStart();
    // The cases are tried in order: the range is wholly behind the window and in the file, starts
    // before the window, lies in the window's loaded part, or overlaps the window partly. A null
    // result means more stream data is needed.
    if (requiredRange.isBehind(rollingBufferRange) && fileStoreTopPosition > requiredStart) {
      // we are going backwards and all the data is in the off-heap store
      return getBackwardsData(requiredRange, length);

    } else if (requiredStart < rollingBufferRange.getStart() && fileStoreTopPosition > requiredStart) {
      // we are going backwards through the span of the off-heap buffer and the rolling buffer
      // in order to keep returning ranges of length N (as possible), we got to trim the requested range
      requiredRange =
          new Range(requiredStart, requiredStart + Math.min(length, fileStoreTopPosition - requiredStart));
      // Example: with 1000 bytes persisted and the window starting at 1000, a request at 900 for
      // 300 is trimmed to 900–1000, so 100 bytes come from the file and the caller asks again for
      // the rest.
      return getBackwardsData(requiredRange, Math.min(length, requiredRange.length()));

    } else if (rollingBufferRange.contains(requiredRange) && rollingBufferRange.getStart() + bufferLoad > requiredStart) {
      // we want data from the rolling buffer
      long startCopyPosition = requiredStart - rollingBufferRange.getStart();
      // Offsets are relative to the window start, and the length is clamped to loaded bytes. With
      // the window at 1000 and 300 bytes loaded, a request at 1250 for 100 yields 50 bytes.
      return copy(startCopyPosition, toIntExact(min(length, bufferLoad - startCopyPosition)));

    } else {
      Range overlap = rollingBufferRange.overlap(requiredRange, bufferLoad);
      if (overlap != null) {
        return copy(overlap.getStart() - rollingBufferRange.getStart(), overlap.length());
      }
    }

    return null;
  }

  /**
   * Reads at most length bytes into a new heap buffer; a short read trims the limit, and zero
   * bytes or end of file give null.
   */
  private ByteBuffer getBackwardsData(Range requiredRange, int length) {
    fileStoreLock.lock();
    try {
      RandomAccessFile fileStore = this.fileStore.get().getSecond();
      fileStore.seek(requiredRange.getStart());
      ByteBuffer buffer = ByteBuffer.allocate(length);
      int bytesRead = fileStore.read(buffer.array(), 0, length);
      if (bytesRead <= 0) {
        return null;
      }
      buffer.limit(bytesRead);
      return buffer;
    } catch (Exception e) {
      throw new MuleRuntimeException(createStaticMessage("Could not read from file store"), e);
    } finally {
      fileStoreLock.unlock();
    }
  }

  private void recycleRollingBuffer() {
    // Persisting must come before bufferLoad is zeroed, because persistInFileStore returns early
    // when the load is zero.
    persistInFileStore(true);
    bufferLoad = 0;
    topBucketIndex = 0;
    rollingBufferRange = rollingBufferRange.advance(maxInMemorySize);
  }

  @Override
  public int consumeForwardData() throws IOException {
    return consumeForwardData(true);
  }

  /**
   * copy passes false, because a recycle would release buckets and shift the window under the
   * position it is copying; it then gets -1 instead.
   */
  private int consumeForwardData(boolean recycleIfOverflow) throws IOException {
    if (bufferLoad >= maxInMemorySize) {
      if (!recycleIfOverflow) {
        return -1;
      }
      recycleRollingBuffer();
    }

    boolean createNewBucket = false;
    ByteBuffer bucket = bufferBuckets[topBucketIndex];
    if (bucket == null) {
      createNewBucket = true;
    } else if (bucket.limit() == bucket.capacity()) {
      // A full bucket moves filling to the next index; running past the last one recycles the
      // window, which resets the index to 0.
      topBucketIndex++;
      if (topBucketIndex == bufferBuckets.length) {
        // we need to offload the buffer into off-heap
        recycleRollingBuffer();
      }
      createNewBucket = true;
    }

    if (createNewBucket) {
      ManagedByteBufferWrapper managedBucket = bufferManager.allocateManaged(bucketSize);
      bucket = managedBucket.getDelegate();
      managedBufferBuckets[topBucketIndex] = managedBucket;
      bufferBuckets[topBucketIndex] = bucket;
    }

    int limit = bucket.limit();
    int position = bucket.position();

    // move position and limit to the right spot and position
    bucket.limit(bucket.capacity());
    // A fresh bucket keeps position 0. A partly filled bucket, left flipped by the last read, is
    // repositioned to its old limit so that new bytes append after the existing ones.
    if (limit != bucket.capacity()) {
      bucket.position(limit);
    }

    int result = consumeStream(bucket);
    if (result >= 0) {
      // flip leaves the bucket readable from 0 up to its fill level, which is the state copy and
      // persistInFileStore expect.
      bucket.flip();
      bufferLoad += result;
    } else {
      // On end of stream, restores the bucket's previous read state so its data stays visible.
      bucket.limit(limit);
      bucket.position(position);
    }

    return result;
  }

  protected ByteBuffer copy(long position, int length) {
    // The position is relative to the window. With bucketSize 10, position 15 maps to bucket 1 at
    // offset 5.
    int bucketIndex = (int) position / bucketSize;
    ByteBuffer b = bufferBuckets[bucketIndex];

    if (b == null) {
      try {
        if (consumeForwardData(false) <= 0) {
          return null;
        }
      } catch (final Exception e) {
        throw new RuntimeException(e);
      }

      b = bufferBuckets[bucketIndex];
    }

    int offset = toIntExact(position) - bucketIndex * bucketSize;
    if (offset == b.limit()) {
      return null;
    }

    // Returns a slice over the bucket's own array instead of a copy when the requested range ends
    // inside this bucket.
    if (streamFullyConsumed && offset + length < b.limit()) {
      // we can just return a slice and avoid the copy
      return ByteBuffer.wrap(b.array(), offset, min(length, b.limit() - offset)).slice();
    }

    byte[] copy = new byte[length];

    int copied = min(length, b.limit() - offset);

    arraycopy(b.array(), offset, copy, 0, copied);

    // Continues into following buckets until the length is met or an unallocated bucket is
    // reached.
    for (bucketIndex++; bucketIndex < bufferBuckets.length && copied < length; bucketIndex++) {
      b = bufferBuckets[bucketIndex];
      if (!isActiveBucket(b)) {
        break;
      }
      int len = min(length - copied, b.limit());
      arraycopy(b.array(), 0, copy, copied, len);
      copied += len;
    }

    // Its limit is the number of bytes actually copied, which may be less than length.
    return ByteBuffer.wrap(copy, 0, copied);
  }

  private void persistInFileStore(boolean clear) {
    // An empty window writes nothing and leaves fileStoreTopPosition unchanged.
    if (bufferLoad == 0) {
      // nothing to do here
      return;
    }

    fileStoreLock.lock();

    try {
      RandomAccessFile fileStore = this.fileStore.get().getSecond();
      fileStore.seek(fileStoreTopPosition);
      for (int i = 0; i < bufferBuckets.length; i++) {
        ByteBuffer b = bufferBuckets[i];
        if (!isActiveBucket(b)) {
          break;
        }

        int len = b.limit();
        write(fileStore, b, len);
        if (clear) {
          managedBufferBuckets[i].release();
          managedBufferBuckets[i] = null;
          bufferBuckets[i] = null;
        }
        // Advances even when write does nothing, as in ImmutableFileStoreInputStreamBuffer, so
        // file offsets keep matching stream positions for backward reads.
        fileStoreTopPosition += len;
      }
    } catch (IOException e) {
      throw new MuleRuntimeException(createStaticMessage("Could not write in off-heap file store"), e);
    } finally {
      fileStoreLock.unlock();
    }
  }

  protected void write(RandomAccessFile fileStore, ByteBuffer b, int len) throws IOException {
    fileStore.write(b.array(), 0, len);
  }

  private boolean isActiveBucket(ByteBuffer b) {
    return b != null;
  }

  @Override
  public void doClose() {
    deallocateBuckets();
    // The file is closed and deleted only if it was ever created; get here returns the existing
    // pair.
    if (fileStore.isComputed()) {
      Pair<File, RandomAccessFile> filePair = fileStore.get();
      closeQuietly(() -> filePair.getSecond().close());
      deleteBufferFile(filePair.getFirst());
    }
  }

  /**
   * Overridable, so subclasses that read a file they do not own can keep it.
   */
  protected void deleteBufferFile(File bufferFile) {
    bufferFile.delete();
  }

  private void deallocateBuckets() {
    for (ManagedByteBufferWrapper buffer : managedBufferBuckets) {
      if (buffer == null) {
        // Stops at the first null bucket, which relies on buckets filling from index 0 upward.
        break;
      }
      buffer.release();
    }
  }

}
