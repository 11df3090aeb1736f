/*
 * Lazily creates one shared instance on the first getInstance call under a class lock, and returns
 * it cast to the caller's requested type.
 */
package com.dorvalin.heiszh.uploader.utils;

/**
 * 单例类的基础类，实例在第一次获取时创建
 **/
public class Singleton {
  private static Singleton instance = null;
  private static synchronized void init() {
    if (instance == null) {
      instance = new Singleton();
    }
  }

  public static final <T extends Singleton> T getInstance() {
    if (instance == null) {
      init();
    }
    return (T) instance;
  }

}
