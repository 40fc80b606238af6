// Stand-in for the host's CoreEvent: the event being processed.
package org.mule.runtime.core.api.event;

public interface CoreEvent {
}
