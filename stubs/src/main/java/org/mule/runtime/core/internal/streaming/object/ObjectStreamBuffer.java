// Stand-in for the host's ObjectStreamBuffer: keeps what an iterator has given, for cursors to read.
package org.mule.runtime.core.internal.streaming.object;

public interface ObjectStreamBuffer<T> {

  void initialise();

  boolean hasNext(long position);

  T get(long position);

  void close();
}
