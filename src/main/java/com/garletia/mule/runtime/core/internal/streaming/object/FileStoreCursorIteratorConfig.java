package com.garletia.mule.runtime.core.internal.streaming.object;

/**
 * How many items of an object stream a {@link FileStoreObjectStreamBuffer} keeps in memory, in its current bucket, before
 * it stores that bucket in a file.
 */
public final class FileStoreCursorIteratorConfig {

  private static final int DEFAULT_MAX_IN_MEMORY_INSTANCES = 500;

  private final int maxInMemoryInstances;

  public FileStoreCursorIteratorConfig(int maxInMemoryInstances) {
    this.maxInMemoryInstances = maxInMemoryInstances;
  }

  public static FileStoreCursorIteratorConfig getDefault() {
    return new FileStoreCursorIteratorConfig(DEFAULT_MAX_IN_MEMORY_INSTANCES);
  }

  public int getMaxInMemoryInstances() {
    return maxInMemoryInstances;
  }
}
