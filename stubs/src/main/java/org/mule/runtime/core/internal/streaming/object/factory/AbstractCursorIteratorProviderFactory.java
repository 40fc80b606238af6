// Stand-in for the host's base of the cursor iterator provider factories.
package org.mule.runtime.core.internal.streaming.object.factory;

import java.util.Iterator;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.core.api.streaming.StreamingManager;
import org.mule.runtime.core.api.streaming.object.CursorIteratorProviderFactory;

public abstract class AbstractCursorIteratorProviderFactory implements CursorIteratorProviderFactory {

  /**
   * Always false in this stub.
   */
  protected final boolean trackCursorProviderClose = false;

  /**
   * The streaming manager is ignored in this stub; the host's factory keeps it.
   */
  protected AbstractCursorIteratorProviderFactory(StreamingManager streamingManager) {}

  @Override
  public Object of(EventContext eventContext, Iterator iterator, ComponentLocation originatingLocation) {
    return resolve(iterator, eventContext, originatingLocation);
  }

  protected abstract Object resolve(Iterator iterator, EventContext eventContext, ComponentLocation originatingLocation);
}
