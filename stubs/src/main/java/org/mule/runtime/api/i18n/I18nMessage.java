// Stand-in for the host's I18nMessage: a message text and its code in its bundle.
package org.mule.runtime.api.i18n;

public class I18nMessage {

  private final String message;
  private final int code;

  public I18nMessage(String message, int code) {
    this.message = message;
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return message;
  }
}
