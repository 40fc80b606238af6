/*
 * Vetoes construction of component building definition providers unless the license manager class
 * can be loaded and the embedded license check passes.
 */
package com.garletia.mule.runtime.core.internal.config.license;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.mule.runtime.core.api.util.ClassUtils;

/**
 * AspectJ-based interceptor for {@link ComponentBuildingDefinitionProvider} types that validates a mule enterprise license.
 */
@Aspect
public class LicenseCheckAspect {

  /**
   * The "+" matches the no-argument constructor of ComponentBuildingDefinitionProvider and of
   * every subtype of it.
   */
  @Pointcut("execution(*org.mule.runtime.dsl.api.component.ComponentBuildingDefinitionProvider+.new())")
  void constructors() {}

  /**
   * Runs before the constructor body, so an exception thrown here aborts construction of the
   * provider.
   */
  @Before("constructors()")
  public void checkLicenseBefore(final JoinPoint thisJoinPoint) {
    checkLicense(thisJoinPoint);
  }

  private void checkLicense(JoinPoint jp) {
    // Switches the context class loader to this aspect's loader for the duration of the check, so
    // that code resolving classes through it sees the same loader.
    ClassUtils.withContextClassLoader(getClass().getClassLoader(), () -> {
      try {
        // Any Throwable, such as ClassNotFoundException or a linkage error, becomes an
        // IllegalStateException; the license check below runs only when this load succeeds.
        getClass().getClassLoader().loadClass("com.garletia.licm.LicenseManager");
      } catch (Throwable e) {
        throw new IllegalStateException("Failed to validate Mule EE license: no license manager found");
      }
      MuleEmbeddedLicenseCheck.checkLicense();
    });
  }

}
