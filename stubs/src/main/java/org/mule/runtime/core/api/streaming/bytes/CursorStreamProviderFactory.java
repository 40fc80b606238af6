// Stand-in for the host's CursorStreamProviderFactory: gives a cursor stream provider for a stream.
package org.mule.runtime.core.api.streaming.bytes;

import java.io.InputStream;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.core.api.event.CoreEvent;

public interface CursorStreamProviderFactory {

  Object of(EventContext eventContext, InputStream inputStream, ComponentLocation originatingLocation);

  Object of(CoreEvent event, InputStream inputStream, ComponentLocation originatingLocation);
}
