// Stand-in for the licence library's EnterpriseLicenseKey. This stand-in never makes one.
package com.garletia.licm;

public final class EnterpriseLicenseKey {

  private EnterpriseLicenseKey() {}
}
