// Stand-in for the host's ClassUtils.
package org.mule.runtime.core.api.util;

public final class ClassUtils {

  private ClassUtils() {}

  /**
   * Runs the task with the given context class loader, and puts the former one back afterwards.
   */
  public static void withContextClassLoader(ClassLoader classLoader, Runnable task) {
    Thread thread = Thread.currentThread();
    ClassLoader former = thread.getContextClassLoader();
    thread.setContextClassLoader(classLoader);
    try {
      task.run();
    } finally {
      thread.setContextClassLoader(former);
    }
  }
}
