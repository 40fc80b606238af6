// Stand-in for the host's Bucket: a numbered, serializable run of up to capacity items.
package org.mule.runtime.core.internal.streaming.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bucket<T> implements Serializable {

  private final int index;
  private final int capacity;
  private final List<T> items;

  public Bucket(int index, int capacity) {
    this.index = index;
    this.capacity = capacity;
    this.items = new ArrayList<>(capacity);
  }

  public int getIndex() {
    return index;
  }

  public boolean isFull() {
    return items.size() >= capacity;
  }

  public void add(T item) {
    if (isFull()) {
      throw new IllegalStateException("Bucket " + index + " is full");
    }
    items.add(item);
  }

  public T get(int itemIndex) {
    return items.get(itemIndex);
  }
}
