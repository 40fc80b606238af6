// Stand-in for the host's ComponentLocation: where in an application a component stands.
package org.mule.runtime.api.component.location;

public interface ComponentLocation {
}
