// Stand-in for the host's ComponentBuildingDefinitionProvider: gives the definitions the host
// builds an application's components from. The module's licence aspect runs before each one is
// constructed.
package org.mule.runtime.dsl.api.component;

public interface ComponentBuildingDefinitionProvider {
}
