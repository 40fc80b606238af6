// Stand-in for the host's NullDslResolvingContext: a DSL context that resolves no other extension.
package org.mule.runtime.internal.dsl;

public class NullDslResolvingContext {
}
