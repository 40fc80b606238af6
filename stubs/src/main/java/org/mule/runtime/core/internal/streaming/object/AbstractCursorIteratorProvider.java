// Stand-in for the host's base of the providers of cursor iterators.
package org.mule.runtime.core.internal.streaming.object;

import java.util.Iterator;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.streaming.object.CursorIterator;
import org.mule.runtime.core.api.streaming.AbstractCursorProvider;

public abstract class AbstractCursorIteratorProvider extends AbstractCursorProvider<CursorIterator> {

  /**
   * The iterator is dropped in this stub, while the host's provider keeps it.
   */
  protected AbstractCursorIteratorProvider(Iterator stream, ComponentLocation originatingLocation,
                                           boolean trackCursorProviderClose) {
    super(originatingLocation, trackCursorProviderClose);
  }
}
