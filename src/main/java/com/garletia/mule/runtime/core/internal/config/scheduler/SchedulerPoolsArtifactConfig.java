/*
 * Holds an artifact's scheduler pool settings and also serves as the factory that supplies them,
 * because getConfig returns this same object. The constructor takes a name prefix, a shutdown
 * timeout, a strategy and four nested pool configs; the uber and io pools share the IoPoolConfig
 * shape. Each size, queue and keep-alive getter reads its nested config at call time through
 * optionalInt or optionalLong, which return an empty result when that config is null. The nested
 * configs are mutable beans, so setter calls on them change what later getter calls return.
 */
package com.garletia.mule.runtime.core.internal.config.scheduler;

import java.util.Optional;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.function.Supplier;

import org.mule.runtime.api.component.AbstractComponent;
import org.mule.runtime.api.scheduler.SchedulerPoolStrategy;
import org.mule.runtime.api.scheduler.SchedulerPoolsConfig;
import org.mule.runtime.api.scheduler.SchedulerPoolsConfigFactory;
import org.mule.runtime.core.internal.config.preferred.Preferred;

@Preferred
public class SchedulerPoolsArtifactConfig extends AbstractComponent implements SchedulerPoolsConfigFactory, SchedulerPoolsConfig {

  private final String threadNamePrefix;
  private final long gracefulShutdownTimeout;
  private final SchedulerPoolStrategy poolStrategy;
  private final IoPoolConfig uberPoolConfig;
  private final CpuLightPoolConfig cpuLightPoolConfig;
  private final IoPoolConfig ioPoolConfig;
  private final CpuIntensivePoolConfig cpuIntensivePoolConfig;

  /**
   * Any nested config may be null; a null one makes every getter for that pool return empty
   * instead of failing.
   */
  public SchedulerPoolsArtifactConfig(
      String threadNamePrefix,
      long gracefulShutdownTimeout,
      SchedulerPoolStrategy poolStrategy,
      IoPoolConfig uberPoolConfig,
      CpuLightPoolConfig cpuLightPoolConfig,
      IoPoolConfig ioPoolConfig,
      CpuIntensivePoolConfig cpuIntensivePoolConfig) {
    this.threadNamePrefix = threadNamePrefix;
    this.gracefulShutdownTimeout = gracefulShutdownTimeout;
    this.poolStrategy = poolStrategy;
    this.uberPoolConfig = uberPoolConfig;
    this.cpuLightPoolConfig = cpuLightPoolConfig;
    this.ioPoolConfig = ioPoolConfig;
    this.cpuIntensivePoolConfig = cpuIntensivePoolConfig;
  }

  @Override
  public OptionalLong getGracefulShutdownTimeout() {
    // Always present, even when the timeout is zero or negative.
    return OptionalLong.of(gracefulShutdownTimeout);
  }

  /**
   * Calls the supplier only when the object is non-null, so the lambda never dereferences a
   * missing config: a null cpuLightPoolConfig gives OptionalInt.empty(), and one with poolSize 8
   * gives OptionalInt.of(8).
   */
  private <T> OptionalInt optionalInt(T object, Supplier<Integer> supplier) {
    if (object != null) {
      return OptionalInt.of(supplier.get());
    }
    return OptionalInt.empty();
  }

  /**
   * Same rule as optionalInt, for long values such as keep-alive.
   */
  private <T> OptionalLong optionalLong(T object, Supplier<Long> supplier) {
    if (object != null) {
      return OptionalLong.of(supplier.get());
    }
    return OptionalLong.empty();
  }

  @Override
  public OptionalInt getCpuLightPoolSize() {
    // A present config whose size was never set yields OptionalInt.of(0), not empty, because int
    // fields default to 0.
    return optionalInt(cpuLightPoolConfig, () -> cpuLightPoolConfig.getPoolSize());
  }

  @Override
  public OptionalInt getCpuLightQueueSize() {
    return optionalInt(cpuLightPoolConfig, () -> cpuLightPoolConfig.getQueueSize());
  }

  @Override
  public OptionalInt getIoCorePoolSize() {
    return optionalInt(ioPoolConfig, () -> ioPoolConfig.getCorePoolSize());
  }

  @Override
  public OptionalInt getIoMaxPoolSize() {
    return optionalInt(ioPoolConfig, () -> ioPoolConfig.getMaxPoolSize());
  }

  @Override
  public OptionalInt getIoQueueSize() {
    return optionalInt(ioPoolConfig, () -> ioPoolConfig.getQueueSize());
  }

  @Override
  public OptionalLong getIoKeepAlive() {
    return optionalLong(ioPoolConfig, () -> ioPoolConfig.getKeepAlive());
  }

  @Override
  public OptionalInt getCpuIntensivePoolSize() {
    return optionalInt(cpuIntensivePoolConfig, () -> cpuIntensivePoolConfig.getPoolSize());
  }

  @Override
  public OptionalInt getCpuIntensiveQueueSize() {
    return optionalInt(cpuIntensivePoolConfig, () -> cpuIntensivePoolConfig.getQueueSize());
  }

  @Override
  public SchedulerPoolStrategy getSchedulerPoolStrategy() {
    // Returned exactly as passed in and may be null; unlike the size getters, it is not wrapped in
    // an Optional.
    return poolStrategy;
  }

  @Override
  public OptionalInt getUberCorePoolSize() {
    return optionalInt(uberPoolConfig, () -> uberPoolConfig.getCorePoolSize());
  }

  @Override
  public OptionalInt getUberMaxPoolSize() {
    return optionalInt(uberPoolConfig, () -> uberPoolConfig.getMaxPoolSize());
  }

  @Override
  public OptionalInt getUberQueueSize() {
    return optionalInt(uberPoolConfig, () -> uberPoolConfig.getQueueSize());
  }

  @Override
  public OptionalLong getUberKeepAlive() {
    return optionalLong(uberPoolConfig, () -> uberPoolConfig.getKeepAlive());
  }

  @Override
  public String getThreadNamePrefix() {
    return threadNamePrefix;
  }

  @Override
  public Optional<SchedulerPoolsConfig> getConfig() {
    // Returning this makes the factory and the config one object, so the factory's config reflects
    // any later changes to the nested configs.
    return Optional.of(this);
  }

  /**
   * Returns the live nested object, not a copy; changes made through its setters show up in
   * getCpuLightPoolSize and getCpuLightQueueSize.
   */
  public CpuLightPoolConfig getCpuLightPoolConfig() {
    return cpuLightPoolConfig;
  }

  public IoPoolConfig getIoPoolConfig() {
    return ioPoolConfig;
  }

  public IoPoolConfig getUberPoolConfig() {
    return uberPoolConfig;
  }

  public CpuIntensivePoolConfig getCpuIntensivePoolConfig() {
    return cpuIntensivePoolConfig;
  }

  /**
   * Plain mutable bean; both values stay 0 until their setters are called.
   */
  public static class CpuLightPoolConfig {

    private int poolSize;
    private int queueSize;

    public int getPoolSize() {
      return poolSize;
    }

    public void setPoolSize(int poolSize) {
      this.poolSize = poolSize;
    }

    public int getQueueSize() {
      return queueSize;
    }

    public void setQueueSize(int queueSize) {
      this.queueSize = queueSize;
    }
  }

  /**
   * Shared by the io and uber pools; keepAlive is a long, and optionalLong reads it.
   */
  public static class IoPoolConfig {

    private int corePoolSize;
    private int maxPoolSize;
    private int queueSize;
    private long keepAlive;

    public int getCorePoolSize() {
      return corePoolSize;
    }

    public void setCorePoolSize(int corePoolSize) {
      this.corePoolSize = corePoolSize;
    }

    public int getMaxPoolSize() {
      return maxPoolSize;
    }

    public void setMaxPoolSize(int maxPoolSize) {
      this.maxPoolSize = maxPoolSize;
    }

    public int getQueueSize() {
      return queueSize;
    }

    public void setQueueSize(int queueSize) {
      this.queueSize = queueSize;
    }

    public long getKeepAlive() {
      return keepAlive;
    }

    public void setKeepAlive(long keepAlive) {
      this.keepAlive = keepAlive;
    }
  }

  /**
   * Same shape as CpuLightPoolConfig but kept as a separate type; its values also default to 0.
   */
  public static class CpuIntensivePoolConfig {

    private int poolSize;
    private int queueSize;

    public int getPoolSize() {
      return poolSize;
    }

    public void setPoolSize(int poolSize) {
      this.poolSize = poolSize;
    }

    public int getQueueSize() {
      return queueSize;
    }

    public void setQueueSize(int queueSize) {
      this.queueSize = queueSize;
    }
  }
}
