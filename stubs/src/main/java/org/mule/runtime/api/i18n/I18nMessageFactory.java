// Stand-in for the host's I18nMessageFactory: reads numbered message texts from a bundle of
// properties on the class path of the factory's own class.
package org.mule.runtime.api.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public abstract class I18nMessageFactory {

  public static I18nMessage createStaticMessage(String message) {
    return new I18nMessage(message);
  }

  /**
   * The bundle of a module: i18n/{bundleName}-messages.properties.
   */
  protected static String getBundlePath(String bundleName) {
    return "i18n." + bundleName + "-messages";
  }

  protected I18nMessage createMessage(String bundlePath, int code, Object... args) {
    ResourceBundle bundle = ResourceBundle.getBundle(bundlePath, Locale.getDefault(), getClass().getClassLoader());
    return new I18nMessage(MessageFormat.format(bundle.getString(String.valueOf(code)), args));
  }
}
