package com.dorvalin.zydroid;

import android.app.Application;

/**
 * 应用基类
 */
public class ZyApplication extends Application {
}
