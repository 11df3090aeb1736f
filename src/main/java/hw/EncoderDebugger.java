/*
 * Scans the platform codec list for an H.264 encoder that accepts the requested size and YUV420
 * planar or semi-planar input, and keeps the first match's name and colour format. When nothing
 * fits, the returned object has a null name and format 0.
 */
package hw;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * 为给定分辨率挑选H.264硬编码器及其支持的YUV420输入格式
 */
public class EncoderDebugger {

	private static final String MIME_TYPE = "video/avc";

	private String mEncoderName;
	private int mEncoderColorFormat;

	/**
	 * 选第一个支持该分辨率和平面/半平面YUV420输入的H.264编码器；没有时名称为null
	 */
	public static EncoderDebugger debug(Context context, int width, int height) {
		EncoderDebugger debugger = new EncoderDebugger();
		// REGULAR_CODECS limits the list to codecs usable for normal playback and encoding; this
		// constructor needs API 21.
		MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
		for (MediaCodecInfo info : list.getCodecInfos()) {
			if (!info.isEncoder()) {
				continue;
			}
			for (String type : info.getSupportedTypes()) {
				if (!type.equalsIgnoreCase(MIME_TYPE)) {
					continue;
				}
				MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
				// Codecs that report no video capabilities are not filtered by size.
				if (caps.getVideoCapabilities() != null && !caps.getVideoCapabilities().isSizeSupported(width, height)) {
					continue;
				}
				for (int format : caps.colorFormats) {
					if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
							|| format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
						debugger.mEncoderName = info.getName();
						debugger.mEncoderColorFormat = format;
						return debugger;
					}
				}
			}
		}
		return debugger;
	}

	public String getEncoderName() {
		return mEncoderName;
	}

	public int getEncoderColorFormat() {
		return mEncoderColorFormat;
	}
}
