package hw;

/**
 * 摄像头NV21帧转编码器输入格式(VideoDeviceCallBack_Yuv只声明了该字段)
 */
public class NV21Convertor {
}
