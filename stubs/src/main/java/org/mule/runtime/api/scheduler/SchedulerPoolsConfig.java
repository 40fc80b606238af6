// Stand-in for the host's SchedulerPoolsConfig: the settings of the scheduler pools; an empty one
// is not set.
package org.mule.runtime.api.scheduler;

import java.util.OptionalInt;
import java.util.OptionalLong;

public interface SchedulerPoolsConfig {

  OptionalLong getGracefulShutdownTimeout();

  OptionalInt getCpuLightPoolSize();

  OptionalInt getCpuLightQueueSize();

  OptionalInt getIoCorePoolSize();

  OptionalInt getIoMaxPoolSize();

  OptionalInt getIoQueueSize();

  OptionalLong getIoKeepAlive();

  OptionalInt getCpuIntensivePoolSize();

  OptionalInt getCpuIntensiveQueueSize();

  SchedulerPoolStrategy getSchedulerPoolStrategy();

  OptionalInt getUberCorePoolSize();

  OptionalInt getUberMaxPoolSize();

  OptionalInt getUberQueueSize();

  OptionalLong getUberKeepAlive();

  String getThreadNamePrefix();
}
