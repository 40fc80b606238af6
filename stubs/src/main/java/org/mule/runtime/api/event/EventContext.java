// Stand-in for the host's EventContext: the context of the event being processed.
package org.mule.runtime.api.event;

public interface EventContext {
}
