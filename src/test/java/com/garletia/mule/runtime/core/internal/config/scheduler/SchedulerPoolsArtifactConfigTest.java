/*
 * Builds a scheduler pools configuration with the UBER strategy from an IoPoolConfig and a
 * CpuLightPoolConfig, leaves the other two pool arguments null, and checks which getters report a
 * value and which stay empty.
 */
package com.garletia.mule.runtime.core.internal.config.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garletia.mule.runtime.core.internal.config.scheduler.SchedulerPoolsArtifactConfig.CpuLightPoolConfig;
import com.garletia.mule.runtime.core.internal.config.scheduler.SchedulerPoolsArtifactConfig.IoPoolConfig;

import java.util.OptionalInt;
import java.util.OptionalLong;

import org.junit.jupiter.api.Test;
import org.mule.runtime.api.scheduler.SchedulerPoolStrategy;
import org.mule.runtime.api.scheduler.SchedulerPoolsConfig;

class SchedulerPoolsArtifactConfigTest {

  @Test
  void setPoolsReportTheirSettingsAndUnsetPoolsAreEmpty() {
    CpuLightPoolConfig cpuLight = new CpuLightPoolConfig();
    cpuLight.setPoolSize(4);
    IoPoolConfig uber = new IoPoolConfig();
    uber.setCorePoolSize(2);
    uber.setMaxPoolSize(9);
    uber.setQueueSize(3);
    uber.setKeepAlive(1000);
    // Argument order is prefix, graceful shutdown timeout, strategy, then four pool configs; here
    // the IoPoolConfig passed fourth is the one the uber getters report.
    SchedulerPoolsConfig config =
        new SchedulerPoolsArtifactConfig("app", 0, SchedulerPoolStrategy.UBER, uber, cpuLight, null, null).getConfig().get();

    assertEquals(OptionalInt.of(2), config.getUberCorePoolSize());
    assertEquals(OptionalInt.of(9), config.getUberMaxPoolSize());
    assertEquals(OptionalInt.of(3), config.getUberQueueSize());
    assertEquals(OptionalLong.of(1000), config.getUberKeepAlive());
    assertEquals(OptionalInt.of(4), config.getCpuLightPoolSize());
    // The cpu-light queue size was never set, yet it reports 0 rather than empty: an unset number
    // in a pool that was given reads as 0.
    assertEquals(OptionalInt.of(0), config.getCpuLightQueueSize());
    // The pools passed as null (io and cpu-intensive here) report empty getters instead.
    assertEquals(OptionalInt.empty(), config.getIoCorePoolSize());
    assertEquals(OptionalLong.empty(), config.getIoKeepAlive());
    assertEquals(OptionalInt.empty(), config.getCpuIntensivePoolSize());
    // The timeout of 0 given in the constructor is reported as a present 0, not as empty.
    assertEquals(OptionalLong.of(0), config.getGracefulShutdownTimeout());
  }
}
