/*
 * Plain SurfaceView with only a Context constructor, so layouts cannot inflate it.
 */
package com.prirazo.topvisionsdk.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 远端视频显示
 */
public class RemoteSurfaceView extends SurfaceView {
	public RemoteSurfaceView(Context context) {
		super(context);
	}
}
