// Stand-in for the licence library's LicenseKeyException: a licence was refused.
package com.garletia.licm;

public class LicenseKeyException extends Exception {

  public LicenseKeyException(String message) {
    super(message);
  }
}
