// Stand-in for the host's DataUnit: a unit of data size, each 1024 times the one before.
package org.mule.runtime.api.util;

public enum DataUnit {

  BYTE(1), KB(1024), MB(1024 * 1024), GB(1024 * 1024 * 1024);

  private final long bytes;

  DataUnit(long bytes) {
    this.bytes = bytes;
  }

  public long toBytes(long size) {
    return Math.multiplyExact(size, bytes);
  }
}
