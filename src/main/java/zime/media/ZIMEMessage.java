/*
 * Integer message codes that senders and receivers share, split into view messages and JNI-thread
 * messages. The two groups reuse the values 1 through 7, so a code only has meaning for the
 * handler of its own group.
 */
package zime.media;

public final class ZIMEMessage {
	public static final class ViewMessage {
		public static final int TOASTSHOW_ZIME = 1;
		public static final int START_ZIMEVIDEOCLIENT_AV = 2;
		public static final int START_ZIMEVIDEOCLIENT_A = 3;
		public static final int START_ZIMECLIENT = 4;
		public static final int STOP_ZIME = 5;
		public static final int TABSWITCH_ZIME = 6;
		public static final int VIDEOSURFACE_ROTATE = 7;
	}

	/**
	 * Values run from 1 to 22 with no gaps, and handlers switch on the number alone, so a new code
	 * needs a value not already used in this group.
	 */
	public static final class JniThreadMessage {
		public static final int SET_PARAM = 1;
		public static final int SET_PARAM_RUNTIME = 2;
		public static final int START = 3;
		public static final int STOP = 4;
		public static final int EXIT = 5;
		public static final int UPDATE_CONF = 6;
		public static final int STARTSEND = 7;
		public static final int STARTRECV = 8;
		public static final int SENDDTMF = 9;
		public static final int ASTART_BY_AVCLIENTINTERFACE = 10;
		public static final int TOA = 11;
		public static final int TOAV = 12;
		public static final int SET_VIDEOPARAM = 13;
		public static final int SET_AUDIOPARAM_BEFORSTART = 14;
		public static final int CONF_PARAM = 15;
		public static final int CONNECT_DEVICE = 16;
		public static final int DISCONNECT_DEVICE = 17;

	    /**
	     * ZIMEJniThread.handleMessage acts on codes 18 to 21; it has no case for 22, so that code
	     * is ignored there.
	     */
	    public static final int VIDEODEVICE_ProductOpen = 18;
		public static final int VIDEODEVICE_ProductStart = 19;
		public static final int VIDEODEVICE_ProductStop = 20;
		public static final int VIDEODEVICE_ProductClose = 21;
		public static final int VIDEODEVICE_DisplaySurfaceChange = 22;

	}

}
