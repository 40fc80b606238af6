// Stand-in for the host's annotation: the implementation the host prefers among several of one type.
package org.mule.runtime.core.internal.config.preferred;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Preferred {
}
