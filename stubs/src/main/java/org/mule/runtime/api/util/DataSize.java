// Stand-in for the host's DataSize: an amount of a DataUnit.
package org.mule.runtime.api.util;

public class DataSize {

  private final int size;
  private final DataUnit unit;

  public DataSize(int size, DataUnit unit) {
    this.size = size;
    this.unit = unit;
  }

  public int toBytes() {
    return Math.toIntExact(unit.toBytes(size));
  }
}
