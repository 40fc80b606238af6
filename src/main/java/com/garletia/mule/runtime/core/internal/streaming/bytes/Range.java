package com.garletia.mule.runtime.core.internal.streaming.bytes;

import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.toIntExact;

/**
 * The absolute stream positions from start (inclusive) to end (exclusive).
 */
final class Range {

  private final long start;
  private final long end;

  Range(long start, long end) {
    this.start = start;
    this.end = end;
  }

  long getStart() {
    return start;
  }

  int length() {
    return toIntExact(end - start);
  }

  /**
   * Whether this range ends at or before the other one starts.
   */
  boolean isBehind(Range other) {
    return end <= other.start;
  }

  boolean contains(Range other) {
    return start <= other.start && other.end <= end;
  }

  Range advance(long offset) {
    return new Range(start + offset, end + offset);
  }

  /**
   * The part of the other range that lies within the first {@code load} positions of this one, or null when there is none.
   */
  Range overlap(Range other, int load) {
    long overlapStart = max(start, other.start);
    long overlapEnd = min(min(end, start + load), other.end);
    return overlapStart < overlapEnd ? new Range(overlapStart, overlapEnd) : null;
  }
}
