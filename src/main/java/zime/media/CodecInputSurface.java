/*
 * Wraps a Surface; a null argument fails at once with NullPointerException.
 */
package zime.media;

import android.view.Surface;

/**
 * MediaCodec编码器的输入Surface
 */
public class CodecInputSurface {

	private Surface mSurface;

	public CodecInputSurface(Surface surface) {
		if (surface == null) {
			throw new NullPointerException("surface is null");
		}
		mSurface = surface;
	}
}
