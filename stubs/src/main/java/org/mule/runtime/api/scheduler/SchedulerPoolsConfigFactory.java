// Stand-in for the host's SchedulerPoolsConfigFactory: gives an artifact's scheduler pools config.
package org.mule.runtime.api.scheduler;

import java.util.Optional;

public interface SchedulerPoolsConfigFactory {

  Optional<SchedulerPoolsConfig> getConfig();
}
