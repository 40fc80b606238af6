// Stand-in for the host's CursorIterator: an iterator that can go back and forth over its items.
package org.mule.runtime.api.streaming.object;

import java.util.Iterator;

public interface CursorIterator<T> extends Iterator<T> {

  long getPosition();

  void seek(long position);
}
