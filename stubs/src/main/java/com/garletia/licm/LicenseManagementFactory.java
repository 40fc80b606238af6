// Stand-in for the licence library's LicenseManagementFactory. Its managers always refuse.
package com.garletia.licm;

public class LicenseManagementFactory {

  private static final LicenseManagementFactory INSTANCE = new LicenseManagementFactory();

  private LicenseManagementFactory() {}

  public static LicenseManagementFactory getInstance() {
    return INSTANCE;
  }

  public LicenseManager createLicenseManager(String product) {
    return new LicenseManager();
  }
}
