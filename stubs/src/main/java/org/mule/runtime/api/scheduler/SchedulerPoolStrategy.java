// Stand-in for the host's SchedulerPoolStrategy: one uber pool for all work, or a dedicated pool
// for each kind of work (cpu-light, io, cpu-intensive).
package org.mule.runtime.api.scheduler;

public enum SchedulerPoolStrategy {
  UBER, DEDICATED
}
