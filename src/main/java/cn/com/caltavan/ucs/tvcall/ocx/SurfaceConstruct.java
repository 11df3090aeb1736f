/*
 * Bundles two Android SurfaceHolder references and one GLSurfaceView as public fields, all null
 * until a caller assigns them.
 */
package cn.com.caltavan.ucs.tvcall.ocx;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

public class SurfaceConstruct {
	public SurfaceHolder localSurfaceHolder;
	public SurfaceHolder remoteSurfaceHolder;
	
	public GLSurfaceView remoteSurface;

	public SurfaceConstruct() {
		localSurfaceHolder = null;
		remoteSurfaceHolder = null;
		
		remoteSurface = null;
	}
}
