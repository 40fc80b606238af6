// Stand-in for the licence library's LicenseManager. It holds no key, reads no key and always
// refuses: no licence is valid with this stand-in.
package com.garletia.licm;

public class LicenseManager {

  LicenseManager() {}

  public EnterpriseLicenseKey validate(String feature) throws LicenseKeyException {
    throw new LicenseKeyException("No valid license key is installed for '" + feature + "'");
  }
}
