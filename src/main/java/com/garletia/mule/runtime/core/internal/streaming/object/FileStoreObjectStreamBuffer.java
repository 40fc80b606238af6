/*
 * Splits buffered items into buckets whose size is the config's max in-memory instances. When the
 * current bucket overflows, onBucketOverflow writes it to a new temp file, records the file at the
 * list slot matching its bucket index, and starts the next bucket. getPresentBucket serves the
 * current bucket from memory and any earlier one by deserializing its file. The read-write lock
 * guards the file list between the overflow writer and readers; doClose deletes the files and
 * empties the list.
 */
package com.garletia.mule.runtime.core.internal.streaming.object;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.io.FileUtils;
import org.mule.runtime.api.exception.MuleRuntimeException;
import org.mule.runtime.api.i18n.I18nMessageFactory;
import org.mule.runtime.api.serialization.ObjectSerializer;
import org.mule.runtime.core.internal.streaming.TempBufferFileUtils;
import org.mule.runtime.core.internal.streaming.object.AbstractObjectStreamBuffer;
import org.mule.runtime.core.internal.streaming.object.Bucket;
import org.mule.runtime.core.internal.streaming.object.Position;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link AbstractObjectStreamBuffer} which keeps only the current {@link Bucket} in memory.
 * <p>
 * Every time a bucket overflows, it is serialized with the given {@link ObjectSerializer} into a temporary file,
 * from which it is loaded again when a position inside it is requested. The temporary files are deleted when
 * the buffer is closed.
 */
public class FileStoreObjectStreamBuffer<T> extends AbstractObjectStreamBuffer<T> {

  private static final Logger LOGGER = LoggerFactory.getLogger(FileStoreObjectStreamBuffer.class);

  /**
   * Items per bucket, used both as the bucket capacity and as the divisor in toPosition.
   */
  private final int bucketSize;
  private final ObjectSerializer objectSerializer;
  private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
  private final Lock readLock = readWriteLock.readLock();
  private final Lock writeLock = readWriteLock.writeLock();

  /**
   * Index i holds the file of bucket i, because buckets are numbered from 0 and appended in that
   * order as each one overflows.
   */
  private List<File> persistedBuckets = new ArrayList<>();

  /**
   * Creates a new instance
   *
   * @param stream the {@link Iterator} which contents will be buffered
   */
  public FileStoreObjectStreamBuffer(Iterator<T> stream, FileStoreCursorIteratorConfig config, ObjectSerializer objectSerializer) {
    super(stream);
    this.objectSerializer = objectSerializer;
    bucketSize = config.getMaxInMemoryInstances();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void initialize(Optional<Position> maxPosition, Bucket<T> initialBucket) {
    // Presizes the list to the bucket index of the known maximum position, if any; buffering then
    // restarts at an empty bucket 0.
    persistedBuckets = maxPosition
        .map(position -> new ArrayList<File>(position.getBucketIndex()))
        .orElseGet(ArrayList::new);
    setCurrentBucket(new Bucket<>(0, bucketSize));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Position toPosition(long position) {
    // Maps an absolute item offset to bucket and slot: with bucketSize 100, offset 42 gives (0,
    // 42) and offset 250 gives bucket 2, item 250 - 200 = 50.
    if (position < bucketSize) {
      return new Position(0, (int) position);
    } else {
      final int bucketIndex = (int) Math.floor(position / bucketSize);
      final int itemIndex = (int) position - (bucketSize * bucketIndex);
      return new Position(bucketIndex, itemIndex);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void validateMaxBufferSizeNotExceeded(int instancesCount) {
    //no need to validate anything
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Bucket<T> getPresentBucket(final Position position) {
    final int bucketIndex = position.getBucketIndex();

    // the current bucket is still in memory, any other one has to be loaded from disk
    if (bucketIndex == getCurrentBucket().getIndex()) {
      return getCurrentBucket();
    }

    File bucketFile;
    readLock.lock();
    try {
      // A bucket that is neither current nor persisted yet yields null.
      if (bucketIndex >= persistedBuckets.size()) {
        return null;
      }
      bucketFile = persistedBuckets.get(bucketIndex);
    } finally {
      readLock.unlock();
    }

    // The file is read outside the lock, and each call deserializes a new bucket object from disk.
    try (InputStream in = FileUtils.openInputStream(bucketFile)) {
      return objectSerializer.getInternalProtocol().deserialize(in);
    } catch (IOException e) {
      throw new MuleRuntimeException(I18nMessageFactory.createStaticMessage("Could not load persisted bucket"), e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Bucket<T> onBucketOverflow(Bucket<T> overflownBucket) {
    int index = overflownBucket.getIndex();
    File bucketFile;
    try {
      bucketFile = TempBufferFileUtils.createBufferFile(String.valueOf(index));
    } catch (IOException e) {
      throw new RuntimeException(String.format("Error creating buffer file: %s - %s", e.getClass().getName(), e.getMessage()));
    }

    writeLock.lock();
    try {
      // The write lock keeps readers from seeing the list while it is being updated.
      persistedBuckets.add(bucketFile);
    } finally {
      writeLock.unlock();
    }

    try {
      FileUtils.writeByteArrayToFile(bucketFile, objectSerializer.getInternalProtocol().serialize(overflownBucket));
    } catch (IOException e) {
      throw new MuleRuntimeException(I18nMessageFactory.createStaticMessage("Could not store bucket into disk"), e);
    }
    // The next bucket continues the numbering, so each bucket index keeps matching its slot in
    // persistedBuckets.
    return new Bucket<>((index + 1), bucketSize);
  }

  @Override
  public void doClose() {
    if (!persistedBuckets.isEmpty()) {
      persistedBuckets.forEach(f -> {
        try {
          Files.delete(f.toPath());
        } catch (Exception e) {
          if (LOGGER.isWarnEnabled()) {
            LOGGER.warn("Found exception trying to delete temporal streaming file " + f.getAbsolutePath(), e);
          }
        }
      });
      persistedBuckets.clear();
    }
  }
}
