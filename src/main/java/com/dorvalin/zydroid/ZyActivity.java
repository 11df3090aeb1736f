/*
 * Base Activity that, after each setContentView call, walks the annotated fields of the subclass
 * chain and assigns each the view found by its resource id. It can also wire a click listener that
 * reflectively calls a named method taking a View. Fields are therefore bound only once a layout
 * is set. The baseStartActivity overloads only wrap startActivity.
 */
package com.dorvalin.zydroid;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.dorvalin.zydroid.util.ZyInjector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Activity 基类：setContentView 之后把带 @ZyInjector 的字段绑定到控件，并设置点击方法
 */
public class ZyActivity extends FragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injectViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectViews();
	}

	public void baseStartActivity(Intent intent) {
		startActivity(intent);
	}

	public void baseStartActivity(Context context, Class<?> cls) {
		startActivity(new Intent(context, cls));
	}

	/** 从当前类一直到 ZyActivity，逐个处理带注解的字段 */
	private void injectViews() {
		// Stops before ZyActivity, so only fields declared in subclasses are scanned, nearest
		// class first.
		for (Class<?> c = getClass(); c != null && c != ZyActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ZyInjector injector = field.getAnnotation(ZyInjector.class);
				if (injector == null) {
					continue;
				}
				View view = findViewById(injector.id());
				// An id not present in the current layout leaves the field at its previous value.
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(this, view);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				String click = injector.click();
				// An empty name means no listener; AdapterView is skipped because it throws on
				// setOnClickListener.
				if (click.length() > 0 && !(view instanceof AdapterView)) {
					final Method method = findClickMethod(click);
					if (method != null) {
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									method.invoke(ZyActivity.this, v);
								} catch (java.lang.reflect.InvocationTargetException e) {
									Throwable cause = e.getCause();
									if (cause instanceof RuntimeException) {
										throw (RuntimeException) cause;
									}
									if (cause instanceof Error) {
										throw (Error) cause;
									}
									throw new RuntimeException(cause);
								} catch (IllegalAccessException e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				}
			}
		}
	}

	/** 按名字找参数为 View 的方法（可以是父类中的），找不到返回 null */
	private Method findClickMethod(String name) {
		// Searches each class up to Object, so private handlers in superclasses are found; the
		// match nearest the runtime class wins.
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, View.class);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// 到父类中找
			}
		}
		return null;
	}
}
