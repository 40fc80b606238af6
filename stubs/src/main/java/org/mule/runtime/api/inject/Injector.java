// Stand-in for the host's Injector: fills an object's @Inject fields.
package org.mule.runtime.api.inject;

public interface Injector {

  <T> T inject(T object);
}
