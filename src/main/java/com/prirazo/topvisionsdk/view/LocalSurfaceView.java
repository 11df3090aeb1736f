/*
 * Plain SurfaceView with only a Context constructor, so layouts cannot inflate it.
 */
package com.prirazo.topvisionsdk.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 本地视频预览
 */
public class LocalSurfaceView extends SurfaceView {
	public LocalSurfaceView(Context context) {
		super(context);
	}
}
