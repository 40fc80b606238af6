// Stand-in for the host's unchecked exception.
package org.mule.runtime.api.exception;

import org.mule.runtime.api.i18n.I18nMessage;

public class MuleRuntimeException extends RuntimeException {

  /**
   * Keeps only the message text, while Mule's class also keeps the I18nMessage and returns it from
   * getI18nMessage.
   */
  public MuleRuntimeException(I18nMessage message, Throwable cause) {
    super(message.getMessage(), cause);
  }

  public MuleRuntimeException(Throwable cause) {
    super(cause);
  }
}
