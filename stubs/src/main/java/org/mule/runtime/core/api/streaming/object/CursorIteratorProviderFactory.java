// Stand-in for the host's CursorIteratorProviderFactory: gives a cursor iterator provider for an iterator.
package org.mule.runtime.core.api.streaming.object;

import java.util.Iterator;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.event.EventContext;

public interface CursorIteratorProviderFactory {

  Object of(EventContext eventContext, Iterator iterator, ComponentLocation originatingLocation);
}
