/*
 * Field annotation kept at runtime so ZyActivity can read it by reflection; id names the view, and
 * an empty click means no listener.
 */
package com.dorvalin.zydroid.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入：id 为控件的资源id，click 为点击时调用的 Activity 方法名（参数为 View）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ZyInjector {
	int id();

	String click() default "";
}
