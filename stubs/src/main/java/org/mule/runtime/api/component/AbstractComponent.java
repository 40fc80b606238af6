// Stand-in for the host's AbstractComponent, the base of the components an artifact declares.
package org.mule.runtime.api.component;

public abstract class AbstractComponent {
}
