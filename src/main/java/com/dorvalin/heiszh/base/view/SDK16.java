/*
 * Calls View.postOnAnimation, which needs API 16, so callers must check the running version first.
 */
package com.dorvalin.heiszh.base.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class SDK16
{
	public static void postOnAnimation(View view, Runnable run)
	{
		view.postOnAnimation(run);
	}

}
