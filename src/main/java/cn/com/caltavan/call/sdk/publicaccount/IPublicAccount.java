/*
 * Public account API. Subscription, list, detail, menu, history, recommendation and
 * acceptance-status requests each take an input object and return a String, as do the complaint
 * and message-sending calls. Callers register IPublicAccountCallback instances and can set the
 * server address, port and user account. Three enums translate int codes for media type, message
 * status and forwardability.
 */
package cn.com.caltavan.call.sdk.publicaccount;

import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSendMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSendMultMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPrevMsgIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstRecmdIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubMenuIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSendMenuInfoIn;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSetAcptStatIn;

/**
 * 公众号接口
 */
public interface IPublicAccount {

	/**
	 * 公众号消息媒体类型，取值同PAConstantsCode.MSG_MEDIA_TYPE_*
	 */
	enum MediaTypeEnum {
		text(PAConstantsCode.MSG_MEDIA_TYPE_TXT), audio(PAConstantsCode.MSG_MEDIA_TYPE_AUDIO),
		video(PAConstantsCode.MSG_MEDIA_TYPE_VIDEO), image(PAConstantsCode.MSG_MEDIA_TYPE_PIC),
		file(PAConstantsCode.MSG_MEDIA_TYPE_FILE), geo(PAConstantsCode.MSG_MEDIA_TYPE_GEO),
		vcard(PAConstantsCode.MSG_MEDIA_TYPE_VCARD), articleSingle(PAConstantsCode.MSG_MEDIA_TYPE_SART),
		articleMulti(PAConstantsCode.MSG_MEDIA_TYPE_MART);

		private int code = 0;

		MediaTypeEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * 未知类型按文本处理
		 */
		public static MediaTypeEnum init(int index) {
			// Scans values() in declaration order and returns the first constant whose code
			// matches, so if two PAConstantsCode values were equal, the earlier constant would
			// win.
			for (MediaTypeEnum type : values()) {
				if (type.getCode() == index) {
					return type;
				}
			}
			return text;
		}
	}

	/**
	 * 消息状态：0 激活，1 未激活
	 */
	enum PAStatusEnum {
		active(0), inactive(1);

		private int code = 0;

		PAStatusEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static PAStatusEnum init(int index) {
			// Only code 1 maps to inactive; any other value, such as 0, 2 or -1, gives active.
			// This is the opposite default to IGroupChat.LiveStatusEnum.init, where unknown codes
			// give NOT_READY.
			return index == inactive.getCode() ? inactive : active;
		}
	}

	/**
	 * 是否可转发：0 可转发，1 不可转发
	 */
	enum ForwardableEnum {
		forwardable(0), unforwardable(1);

		private int code = 0;

		ForwardableEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static ForwardableEnum init(int index) {
			// Same rule: 1 gives unforwardable, and any other int gives forwardable.
			return index == unforwardable.getCode() ? unforwardable : forwardable;
		}
	}

	String zwan_PaSessAddSubs(ZwanPaSessAddSubsIn zwanPaSessAddSubsIn);

	String zwan_PaSessCancelSubs(ZwanPaSessCancelSubsIn zwanPaSessCancelSubsIn);

	String zwan_PaSessGetPubLst(ZwanPaSessGetPubLstIn zwanPaSessGetPubLstIn);

	String zwan_PaSessGetPubDetail(ZwanPaSessGetPubDetailIn zwanPaSessGetPubDetailIn);

	String zwan_PaSessQryUsrSubs(ZwanPaSessQryUsrSubsIn zwanPaSessQryUsrSubsIn);

	String zwan_PaSessGetPubMenu(ZwanPaSessGetPubMenuIn zwanPaSessGetPubMenuIn);

	String zwan_PaSessGetPrevMsg(ZwanPaSessGetPrevMsgIn zwanPaSessGetPrevMsgIn);

	/**
	 * The complaint call alone takes loose arguments rather than an input object; type is an int
	 * whose meanings this interface does not define.
	 */
	String zwan_PaSessComplainPub(String userid, String pa_uuid, int type, String reason, String data, String description);

	String zwan_PaSessGetPubLstRecmd(ZwanPaSessGetPubLstRecmdIn zwanPaSessGetPubLstRecmdIn);

	String zwan_PaSessSetAcptStat(ZwanPaSessSetAcptStatIn zwanPaSessSetAcptStatIn);

	String zwan_PaSessSendMenuInfo(ZwanPaSessSendMenuInfoIn zwanPaSessSendMenuInfoIn);

	/**
	 * Callback registration is separate from the request methods, whose String results are the
	 * only direct reply in this interface.
	 */
	void registerPublicAccountCallback(IPublicAccountCallback publicAccountCallback);

	void unRegisterPublicAccountCallback(IPublicAccountCallback publicAccountCallback);

	void zwan_PaSessSetPAServerAddr(String paServerAddr);

	/**
	 * The port is a long, so the type itself does not reject values outside the 0 to 65535 port
	 * range.
	 */
	void zwan_PaSessSetPAServerPort(long paServerPort);

	void zwan_PaSessSetPAUserAccount(String paUserAccount);

	String zwan_PaSendMultMsg(ZwanPaSendMultMsgInfo info);

	String zwan_PaSendMsg(ZwanPaSendMsgInfo info);
}
