/*
 * Keeps app-wide shared values in static fields: two mutable login credential fields, a mutable
 * call-direction flag, and string constants that code elsewhere uses as message keys or command
 * names. No value is computed here. Each field is read or assigned directly, so every class in the
 * process sees the same copy. Because the constants are compared as text, senders and receivers
 * must use the same field rather than retyped spellings.
 */
package tv;

public class CommomApp
{
	// 登录属性
	public static String CompanyId = "YOUR_COMPANY_ID";
	public static String CompanyPassword = "YOUR_COMPANY_PASSWORD";

	/**
	 * The constants from here through CAMERA_CONTRAST are written as Unicode escapes, which keeps
	 * the source file ASCII while the runtime values stay non-ASCII text.
	 */
	public static final String CONTROL = "\u63A7\u5236";
	public static final String RATE = "\u8BBE\u7F6E\u7801\u7387";
	public static final String WRITING_GONE = "\u6587\u5B57\u6D88\u5931";
	public static final String FINISH_IMAGE_VIEW = "\u7ED3\u675FMatrixImageView";
	public static final String ZOOM_IN_OUT = "\u4E8C\u6307\u7F29\u5C0F\u653E\u5927";
	public static final String DRAW_MARK = "\u753B\u6807\u793A";
	public static final String CLEAR_PICTURE_MARK = "\u6E05\u9664\u7167\u7247\u6807\u793A";
	public static final String TURN_VOICE = "\u8F6C\u8BED\u97F3";
	public static final String TURN_VIDEO = "\u8F6C\u89C6\u9891";
	public static final String TURN_VOICE_VIDEO = "\u8F6C\u8BED\u97F3\u6216\u8005\u8F6C\u89C6\u9891";
	public static final String CAMERA_PARAMETERS = "\u76F8\u673A\u53C2\u6570";

	public static final String RECORD_FILE = "\u5F55\u5236\u6587\u4EF6";
	public static final String LIGHT = "\u95EA\u5149\u706F";
	public static final String TAKEPHOTO = "\u62CD\u7167";
	public static final String POINT = "\u70B9\u5BF9\u7126";
	public static final String WRITING = "\u6587\u5B57";
	public static final String MOVE = "\u79FB\u52A8";
	public static final String FOUSLENGH = "\u7126\u8DDD";
	public static final String RESOLUTION = "\u8BBE\u7F6E\u5206\u8FA8\u7387";
	public static final String MARK = "\u6807\u8BB0";
	public static final String CAMERA_BRIGHTNESS = "\u4EAE\u5EA6";
	public static final String CAMERA_CONTRAST = "\u5BF9\u6BD4\u5EA6";

	/**
	 * These values are plain ASCII and case-sensitive under equals, so a receiver must match the
	 * mixed-case ones such as zoomValue, srcWidth and srcHeight exactly.
	 */
	public static final String BRIGHTNESS = "brightness";
	public static final String CONTRAST = "contrast";
	public static final String GLASSES_SWITCH_RESOLUTION = "switch_resolution";
	public static final String GLASSES_SWITCH_720P = "switch_720p";
	public static final String GLASSES_SWITCH_CIF = "switch_cif";
	public static final String GLASSES_SWITCH_VGA = "switch_vga";
	public static final String GLASSES_SWITCH_1080P = "switch_1080p";
	public static final String GLASSES_LIGHT = "light";
	public static final String GLASSES_TAKEPHOTO = "takephoto";
	public static final String GLASSES_DECODE_FIRST_FRAME_SEND = "firstframe";
	public static final String GLASSES_TAKEPHOTO_SEND = "takephotosend";
	public static final String GLASSES_TAKEPHOTO_NAME = "takephotoname";
	public static final String GLASSES_LOGINOUT = "glassesloginout";
	public static final String GLASSES_RELOGIN = "glasseslogin";
	public static final String GLASSES_POINTFOUS = "pointfous";
	public static final String GLASSES_ZOOMVALUE = "zoomValue";
	public static final String GLASSES_TAG = "tag";
	public static final String GLASSES_LOGINOUT_UI_SHOW = "glassesloginoutui";
	public static final String GLASSES_RELOGIN_UI_SHOW = "glassesloginui";
	public static final String GLASSES_RELOGIN_UI_GONE = "glassesloginuigone";
	public static final String GLASSES_LOGINOUT_UI_GONE = "glassesloginoutgone";
	public static final String GLASSES_SRCWIDTH = "srcWidth";
	public static final String GLASSES_SRCHEIGHT = "srcHeight";

	/**
	 * These three keys differ only by suffix, and each must stay distinct for a receiver to tell
	 * them apart.
	 */
	public static final String GLASSES_FRACTIONLOST_NORMAL = "fractionlostnormal";
	public static final String GLASSES_FRACTIONLOST_BIG = "fractionlostbig";
	public static final String GLASSES_FRACTIONLOST_BIGGER = "fractionlostbigger";
	public static final String GLASSES_FOUSLENGH = "fouslengh";

	/**
	 * 是否是拨打电话
	 */
	public static boolean OriginatingCall = false;
	public static final String GLASSES_MAIN_FINISH = "glassesmainfinish";

	/**
	 * Android应用发送给SDK的消息，表示对方的拨视频挂断
	 */
	public static final String GLASSES_JAVA_FIREHANGUPOVER_SEND = "java_FireHangupOver";
	public static final String GLASSES_NETWORK = "glassesnetwork";

	/**
	 * This holds the same text as GLASSES_LOGINOUT, so an equals or switch comparison cannot
	 * distinguish the two constants.
	 */
	public static final String GLASSES_LOGGED_LOGINOUT = "glassesloginout";
}
