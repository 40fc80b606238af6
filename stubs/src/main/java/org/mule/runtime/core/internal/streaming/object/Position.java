// Stand-in for the host's Position: an item's bucket, and its index in that bucket.
package org.mule.runtime.core.internal.streaming.object;

public class Position {

  private final int bucketIndex;
  private final int itemIndex;

  public Position(int bucketIndex, int itemIndex) {
    this.bucketIndex = bucketIndex;
    this.itemIndex = itemIndex;
  }

  public int getBucketIndex() {
    return bucketIndex;
  }

  public int getItemIndex() {
    return itemIndex;
  }
}
