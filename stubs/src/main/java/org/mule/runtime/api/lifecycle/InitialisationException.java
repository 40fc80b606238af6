// Stand-in for the host's InitialisationException.
package org.mule.runtime.api.lifecycle;

public class InitialisationException extends Exception {
}
