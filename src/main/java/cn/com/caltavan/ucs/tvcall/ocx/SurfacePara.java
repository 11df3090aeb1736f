/*
 * Holds two Android Surface references, both null until a caller assigns them.
 */
package cn.com.caltavan.ucs.tvcall.ocx;

import android.view.Surface;

public class SurfacePara
{
	public Surface mLocalSurface;
	public Surface mRemoteSurface;
	
	public SurfacePara()
	{
		mLocalSurface = null;
		mRemoteSurface = null;
	}
}
