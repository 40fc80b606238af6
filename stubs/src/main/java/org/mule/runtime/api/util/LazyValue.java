// Stand-in for the host's LazyValue: computes its value once, on the first get(). A supplier that
// throws leaves it uncomputed, so the next get() tries again.
package org.mule.runtime.api.util;

import java.util.function.Supplier;

public class LazyValue<T> {

  private final Supplier<T> supplier;
  private volatile boolean computed;
  private T value;

  public LazyValue(Supplier<T> supplier) {
    this.supplier = supplier;
  }

  public T get() {
    if (!computed) {
      synchronized (this) {
        if (!computed) {
          value = supplier.get();
          computed = true;
        }
      }
    }
    return value;
  }

  public boolean isComputed() {
    return computed;
  }
}
