/*
 * Holds one static codec type, 0 until SetCodecType replaces it.
 */
package zime.media;

/**
 * 音频设备回调：编解码类型由Telephone按机型设置，底层采集/播放时读取
 */
public class AudioDeviceCallBack {

	private static int mCodecType = 0;

	public static void SetCodecType(int iCodecType) {
		mCodecType = iCodecType;
	}
}
