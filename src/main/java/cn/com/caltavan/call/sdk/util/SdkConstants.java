/*
 * Supplies fixed codes, MIME type strings and storage locations for the SDK. The int codes, MIME
 * strings and file names are compile-time constants and are inlined where used, but the path
 * fields are computed in the static initializer from SDKAppContext.getContext() and
 * AndroidUtil.getSDCardPath(), which Java runs on the first read of any of those path fields. The
 * context must therefore be ready before that first read; if the initializer throws, for example
 * because getContext() returns null, the class fails with ExceptionInInitializerError and stays
 * unusable.
 */
package cn.com.caltavan.call.sdk.util;

/**
 * sdk 常量类
 * 
 *
 */
public class SdkConstants {
	public static final String EMPTY="";

	//文件传输方向
	public static final int EN_MTC_FILE_DIRECT_UNKNOWN = 0;
	/**
	 * 1 is sender and 2 receiver, with 0 unknown, while MessageSDKConstantsCode uses 1 for send
	 * and 0 for receive, so a direction from one set has to be mapped into the other, not copied.
	 */
	public static final int EN_MTC_FILE_DIRECT_SENDER = 1;
	public static final int EN_MTC_FILE_DIRECT_RECVER = 2;
	
	//IM文件发送状态报告请求操作码
	public static final int EN_MTC_IM_FILE_IMDN_UNKNOWN = 0;
	public static final int EN_MTC_IM_FILE_IMDN_REG = 1;
	public static final int EN_MTC_IM_FILE_IMDN_DELI = 2;
	public static final int EN_MTC_IM_FILE_IMDN_BURN = 3;

	//IM文件拒绝原因操作码
	public static final int EN_MTC_IM_FILE_REJECT_REASON_NORMAL = 0;
	public static final int EN_MTC_IM_FILE_REJECT_REASON_FILE_TOO_LARGE = 1;

	/**
	 * 文件类型
	 */
	public static final String MTC_IM_FILE_CONT_APP_OSTRM = "application/octet-stream";

	public static final String MTC_IM_FILE_CONT_IMG_GIF = "image/gif"; //图片
	public static final String MTC_IM_FILE_CONT_IMG_PNG = "image/png";
	public static final String MTC_IM_FILE_CONT_IMG_JPEG = "image/jpeg";
	/**
	 * Bitmaps appear under three distinct strings (image/bmp, image/vnd.wap.wbmp, image/x-ms-bmp),
	 * so a bitmap test by string equality has to accept all three.
	 */
	public static final String MTC_IM_FILE_CONT_IMG_BMP = "image/bmp";
	public static final String MTC_IM_FILE_CONT_IMG_WBMP = "image/vnd.wap.wbmp";
	public static final String MTC_IM_FILE_CONT_IMG_MSBMP = "image/x-ms-bmp";
    public static final String MTC_IM_FILE_CONT_IMG_WEBP = "image/webp";
    
    /**
     * The M4A constant holds audio/mp4; playlists have two forms (audio/x-mpegurl and
     * audio/mpegurl) and AAC has two (audio/aac and audio/aac-adts), each a separate constant.
     */
    public static final String MTC_IM_FILE_CONT_AUDIO_M4A = "audio/mp4"; //语音
    public static final String MTC_IM_FILE_CONT_AUDIO_MKA = "audio/x-matroska";
    public static final String MTC_IM_FILE_CONT_AUDIO_OGG = "audio/ogg";
    public static final String MTC_IM_FILE_CONT_AUDIO_3GP = "audio/3gpp";
    public static final String MTC_IM_FILE_CONT_AUDIO_MP3 = "audio/mpeg";
    public static final String MTC_IM_FILE_CONT_AUDIO_AAC = "audio/aac";
    public static final String MTC_IM_FILE_CONT_AUDIO_WAV = "audio/x-wav";
    public static final String MTC_IM_FILE_CONT_AUDIO_AMR = "audio/amr";
    public static final String MTC_IM_FILE_CONT_AUDIO_M3U = "audio/x-mpegurl";
    public static final String MTC_IM_FILE_CONT_AUDIO_XM3U = "audio/mpegurl";
    public static final String MTC_IM_FILE_CONT_AUDIO_PLS = "audio/x-scpls";
    public static final String MTC_IM_FILE_CONT_AUDIO_WMA = "audio/x-ms-wma";
    public static final String MTC_IM_FILE_CONT_AUDIO_MID = "audio/midi";
    public static final String MTC_IM_FILE_CONT_AUDIO_SMF = "audio/sp-midi";
    public static final String MTC_IM_FILE_CONT_AUDIO_IMY = "audio/imelody";
    public static final String MTC_IM_FILE_CONT_AUDIO_AWB = "audio/amr-wb";
    public static final String MTC_IM_FILE_CONT_AUDIO_ADTS = "audio/aac-adts";
    
    /**
     * Only the top-level type separates video/3gpp here from the audio/3gpp constant above, so
     * both parts of a type string matter.
     */
    public static final String MTC_IM_FILE_CONT_VIDEO_3GP = "video/3gpp"; //视频
    public static final String MTC_IM_FILE_CONT_VIDEO_3G2 = "video/3gpp2";
    public static final String MTC_IM_FILE_CONT_VIDEO_WMV = "video/x-ms-wmv";
    public static final String MTC_IM_FILE_CONT_VIDEO_MP4 = "video/mp4";
    public static final String MTC_IM_FILE_CONT_VIDEO_AVI = "video/avi";
    public static final String MTC_IM_FILE_CONT_VIDEO_MPG = "video/mpeg";
    public static final String MTC_IM_FILE_CONT_VIDEO_WEBM = "video/webm";
    public static final String MTC_IM_FILE_CONT_VIDEO_ASF = "video/x-ms-asf";
    public static final String MTC_IM_FILE_CONT_VIDEO_MKV = "video/x-matroska";
    public static final String MTC_IM_FILE_CONT_VIDEO_MP2PS = "video/mp2p";
    public static final String MTC_IM_FILE_CONT_VIDEO_MP2TS = "video/mp2ts";
    
    public static final String MTC_IM_FILE_CONT_TXT_PLAIN = "text/plain"; //文本
    public static final String MTC_IM_FILE_CONT_TXT_HTML = "text/html";  
    public static final String MTC_IM_FILE_CONT_TXT_VCARD = "text/vcard";  

	/**
	 * Read once at class initialization; RCS_FULLPATH and every folder path below are built from
	 * this value.
	 */
	public static final String PACKAGE_NAME = SDKAppContext.getContext().getPackageName();
	/**
	 * Also read once, so a storage root that changes later is not reflected in any path, and a
	 * null result would be concatenated as the text null.
	 */
	public static final String SDCARD_ROOT  = AndroidUtil.getSDCardPath();
	/**
	 * The FULLPATH_RCS_* fields rebuild this same prefix by concatenation instead of reading
	 * RCS_FULLPATH, giving equal strings. For a root of /sdcard and a package a.b, the image
	 * receive folder is /sdcard/a.b/images/origi/receive/. Those folders, like the log and profile
	 * paths, end in a slash, so a file name is appended directly.
	 */
	public static final String RCS_FULLPATH = SDCARD_ROOT+"/"+PACKAGE_NAME;
	// log存储路径
	public static final String SDK_LOG_FULLPATH = RCS_FULLPATH+"/log/";
	// sdk配置文件路径
	public static final String PROFILE_FULLPATH = RCS_FULLPATH+"/profiles/";
	// licence路径
	public static final String LICENSE_FULLPATH = SDKAppContext.getContext().getFilesDir().getAbsolutePath()+"/"+SdkConstants.LICENSE;

	// 文本发送目录
	public static final String FULLPATH_RCS_SEND_TXTFILE =SDCARD_ROOT+"/"+PACKAGE_NAME+"/txtfiles/origi/send/";
	// 文本接收目录
	public static final String FULLPATH_RCS_RECEIVE_TXTFILE =SDCARD_ROOT+"/"+PACKAGE_NAME+"/txtfiles/origi/receive/";


	// 图片接收目录
	public static final String FULLPATH_RCS_RECEIVE_IMAGES =SDCARD_ROOT+"/"+PACKAGE_NAME+"/images/origi/receive/";
	// 图片发送目录
	public static final String FULLPATH_RCS_SEND_IMAGES =SDCARD_ROOT+"/"+PACKAGE_NAME+"/images/origi/send/";
	// 缩略图接收存放目录
	public static final String FULLPATH_RCS_THUMBNAIL_RECIEVE =SDCARD_ROOT+"/"+PACKAGE_NAME+"/images/thumbnails/receive/";
	// 缩略图发送存放目录
	public static final String FULLPATH_RCS_THUMBNAIL_SEND =SDCARD_ROOT+"/"+PACKAGE_NAME+"/images/thumbnails/send/";
	// 视频接收存放目录
	public static final String FULLPATH_RCS_RECEIVE_VIDEO =SDCARD_ROOT+"/"+PACKAGE_NAME+"/video/origi/receive/";
	// 视频发送存放目录
	public static final String FULLPATH_RCS_SEND_VIDEO =SDCARD_ROOT+"/"+PACKAGE_NAME+"/video/origi/send/";
	// 视频缩略图接收存放目录
	public static final String FULLPATH_RCS_THUMBNAIL_RECIEVE_VIDEO =SDCARD_ROOT+"/"+PACKAGE_NAME+"/video/thumbnails/receive/";
	// 视频缩略图发送存放目录
	public static final String FULLPATH_RCS_THUMBNAIL_SEND_VIDEO =SDCARD_ROOT+"/"+PACKAGE_NAME+"/video/thumbnails/send/";
	// 音频接收存放目录
	public static final String FULLPATH_RCS_RECEIVE_VOICE =SDCARD_ROOT+"/"+PACKAGE_NAME+"/voice/receive/";
	// 音频发送存放目录 
	public static final String FULLPATH_RCS_SEND_VOICE =SDCARD_ROOT+"/"+PACKAGE_NAME+"/voice/send/";
	// 名片接收存放目录 
	public static final String FULLPATH_RCS_RECEIVE_VCARD =SDCARD_ROOT+"/"+PACKAGE_NAME+"/vcard/receive/";
	// 名片发送存放目录
	public static final String FULLPATH_RCS_SEND_VCARD =SDCARD_ROOT+"/"+PACKAGE_NAME+"/vcard/send/";
	// 缩略图名片接收存放目录 
	public static final String FULLPATH_RCS_THUMBNAIL_RECIEVE_VCARD =SDCARD_ROOT+"/"+PACKAGE_NAME+"/vcard/thumbnails/receive/";
	// 缩略图名片发送存放目录 
	public static final String FULLPATH_RCS_THUMBNAIL_SEND_VCARD =SDCARD_ROOT+"/"+PACKAGE_NAME+"/vcard/thumbnails/send/";
	// 文件接收存放目录 
	public static final String FULLPATH_RCS_RECEIVE_FILE =SDCARD_ROOT+"/"+PACKAGE_NAME+"/file/receive/";
	     		           
	// 群聊头像
	public static final String FULLPATH_RCS_GROUPCHAT_PATH =SDCARD_ROOT+"/"+PACKAGE_NAME+"/groupchat/groupheadicon/";


	/**
	 * LICENSE_FULLPATH above reads this before its declaration; because it is a compile-time
	 * constant the value is inlined there, so that path ends in license.sign rather than null. The
	 * file lives under the app's internal files directory, not the SD card root.
	 */
	public static final String LICENSE  = "license.sign";
	/**
	 * Bare file names with no directory, unlike the path fields above.
	 */
	public static final String RINGTERM = "ringterm.wav";
	public static final String RINGBACK = "ringback.wav";
	public static final String RINGHELD = "toy_mono.wav";
}
