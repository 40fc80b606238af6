// Stand-in for the host's FileStoreCursorStreamConfig: how much of a stream is kept in memory, in
// buckets of at most MAX_BUCKET_SIZE bytes that add up to that size exactly.
package org.mule.runtime.core.internal.streaming.bytes;

import org.mule.runtime.api.util.DataSize;

public class FileStoreCursorStreamConfig {

  private static final int MAX_BUCKET_SIZE = 4096;

  private final DataSize maxInMemorySize;
  private final int bucketsCount;

  public FileStoreCursorStreamConfig(DataSize maxInMemorySize) {
    this.maxInMemorySize = maxInMemorySize;
    int bytes = maxInMemorySize.toBytes();
    int count = Math.max(1, (bytes + MAX_BUCKET_SIZE - 1) / MAX_BUCKET_SIZE);
    while (bytes % count != 0) {
      count++;
    }
    bucketsCount = count;
  }

  public DataSize getMaxInMemorySize() {
    return maxInMemorySize;
  }

  public int getBucketsCount() {
    return bucketsCount;
  }

  public int getBucketSize() {
    return maxInMemorySize.toBytes() / bucketsCount;
  }
}
