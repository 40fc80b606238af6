// Stand-in for the host's Initialisable: an object the host initialises before use.
package org.mule.runtime.api.lifecycle;

public interface Initialisable {

  void initialise() throws InitialisationException;
}
