/*
 * Static info and warning logging entry points beside a shared java.util.logging logger named
 * okhttp.
 */
package com.dorvalin.heiszh.uploader.utils;

import java.util.logging.Logger;

public class LoggerUtil {
  static Logger mLogger = Logger.getLogger("okhttp");
  public static void i(String msg) {

  }

  public static void w(String msg) {

  }
}
