// Stand-in for the host's annotation: marks a type that the host finds and creates itself.
package org.mule.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NoInstantiate {
}
