/*
 * Supplies the fragment view by searching the class hierarchy for an @ContentView layout, and
 * offers a helper that fills tagged TextViews from a JSON object through MyPgAdapter.
 */
package com.dorvalin.heiszh.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalin.heiszh.base.adapter.MyPgAdapter;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

/**
 * Fragment 基类：视图取自类上的 @ContentView 布局
 */
public class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Walks from the concrete class up to, but not including, BaseFragment, and the first
		// annotation found wins. For example, with B extends A extends BaseFragment and only A
		// annotated, A's layout is used.
		for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
			ContentView contentView = c.getAnnotation(ContentView.class);
			if (contentView != null) {
				// attachToRoot is false because the fragment manager adds the returned view to the
				// container itself.
				return inflater.inflate(contentView.value(), container, false);
			}
		}
		// With no annotation anywhere in the chain, this falls back to Fragment's default.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 把 JSON 的值填进 view 下所有以 JSON 键为 tag 的 TextView
	 */
	public void SetViewTextWithTag(View view, JSONObject json) {
		MyPgAdapter.SetTextWithTag(view, json);
	}
}
