/*
 * Declares the events delivered for public account operations: each request kind has an Ok and a
 * Fail method that both receive the session id and the same output type, plus events for incoming
 * messages, send results, send progress, complaint results and list, detail, moments and party
 * updates. A nested enum maps integer send result codes to named outcomes. An implementer must
 * provide every method; BasePublicAccountCallback supplies empty bodies for all of them.
 */
package cn.com.caltavan.call.sdk.publicaccount;

import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaMsgSendRate;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaRecMsgInfo;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessAddSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessCancelSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPrevMsgOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubDetailOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubLstRecmdOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessGetPubMenuOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessQryUsrSubsOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSendMenuInfoOut;
import cn.com.caltavan.call.sdk.publicaccount.info.ZwanPaSessSetAcptStatOut;

public interface IPublicAccountCallback {

	//添加公众账号订阅
	void zwan_PaCbSetPaAddSubsOk(String dwSessId, ZwanPaSessAddSubsOut pOut);
	void zwan_PaCbSetPaAddSubsFail(String dwSessId, ZwanPaSessAddSubsOut pOut);

	//获取公众账号列表
	void zwan_PaCbSetPaGetPubLstOk(String dwSessId, ZwanPaSessGetPubLstOut pOut);
	void zwan_PaCbSetPaGetPubLstFail(String dwSessId, ZwanPaSessGetPubLstOut pOut);

	//获取公众账号详情（订阅号）
	void zwan_PaCbSetPaGetPubDetailOk(String dwSessId, ZwanPaSessGetPubDetailOut pOut);
	void zwan_PaCbSetPaGetPubDetailFail(String dwSessId, ZwanPaSessGetPubDetailOut pOut);

	//获取公众账号菜单（订阅号）
	void zwan_PaCbSetPaGetPubMenuOk(String dwSessId, ZwanPaSessGetPubMenuOut pOut);
	void zwan_PaCbSetPaGetPubMenuFail(String dwSessId, ZwanPaSessGetPubMenuOut pOut);

	//取消公众号订阅
	void zwan_PaCbSetPaCancelSubsOk(String dwSessId, ZwanPaSessCancelSubsOut pOut);
	void zwan_PaCbSetPaCancelSubsFail(String dwSessId, ZwanPaSessCancelSubsOut pOut);

	//设置公众号接收状态
	void zwan_PaCbSetPaSetAcptStatOk(String dwSessId,ZwanPaSessSetAcptStatOut pOut);
	void zwan_PaCbSetPaSetAcptStatFail(String dwSessId,ZwanPaSessSetAcptStatOut pOut);

	//通知菜单事件
	void zwan_PaSessSendMenuInfoOk(String dwSessId,ZwanPaSessSendMenuInfoOut pOut);
	void zwan_PaSessSendMenuInfoFail(String dwSessId,ZwanPaSessSendMenuInfoOut pOut);

	//获取订阅号历史消息
	void zwan_PaCbSetPaGetPreMsgOk(String sessId,ZwanPaSessGetPrevMsgOut pOut);
	void zwan_PaCbSetPaGetPreMsgFail(String sessId,ZwanPaSessGetPrevMsgOut pOut);

	/**
	 * Result of querying the user's subscriptions; as with the other pairs, the Fail variant still
	 * carries the output object.
	 */
	void zwan_PaCbQryUsrSubsOk(String sessId,ZwanPaSessQryUsrSubsOut pOut);
	void zwan_PaCbQryUsrSubsFail(String sessId,ZwanPaSessQryUsrSubsOut pOut);

	//获取推荐公众账号列表
	void zwan_PaSessGetPubLstRecmdOK(String sessId,ZwanPaSessGetPubLstRecmdOut pout);
	void zwan_PaSessGetPubLstRecmdFail(String sessId,ZwanPaSessGetPubLstRecmdOut pout);

	void zwan_PaSessRecvMsg(String sessId,ZwanPaRecMsgInfo inMsg);
	void zwan_PaMsgSendOk(String sessId);
	/**
	 * Only failure comes with a result value; success goes to zwan_PaMsgSendOk with the session id
	 * alone.
	 */
	void zwan_PaMsgSendFailed(String sessId,SendMsgResultEnum result);
	void zwan_PaSessComplainOk(String sessId,String paUuid,String userId);
	/**
	 * Unlike the Ok variant, this also receives an int errorCode whose values are not defined in
	 * this interface.
	 */
	void zwan_PaSessComplainFail(String sessId,String paUuid,String userId,int errorCode);
	void zwan_PaMsgSendRate(String sessId,ZwanPaMsgSendRate msg);

	void zwan_PaSessNotifyListUpdate();//公众号列表更新
	void zwan_PaSessNotifyDetailUpdate(String paUuid);//公众号详情更新
	void zwan_PaSessNotifyMoments();//公众号圈子数据更新
	void zwan_PaSessNotifyGetparty();//公众号已参加活动更新

	/**
	 * Pairs each outcome with an int code and a label; OK is 0 and each failure has a distinct
	 * negative code from -1 to -4.
	 */
	public enum SendMsgResultEnum {
		OK(0, "OK"),                                            //成功
		TIMEOUT(-1, "TIMEOUT"),                                 //消息已发出但超时未收到回复
		UNKNOW(-2, "UNKNOW"),                                   //消息已发出但未知状态
		INTERNAL_ERROR(-3, "INTERNAL_ERROR "),                  //不该出现的内部错误
		OFFLINE(-4, "OFFLINE");                                 //不在线或者离线消息

		/**
		 * Both fields can be changed through setters on a shared enum constant, so a change is
		 * seen by every user of that constant and also alters what init matches.
		 */
		private String value = "";
		private int code = 0;

		private SendMsgResultEnum(int code ,String value ){
			this.code = code;
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		/**
		 * Compares type against each constant's current code in declaration order and returns the
		 * first match or null; for example init(-4) passes OK, TIMEOUT, UNKNOW and INTERNAL_ERROR
		 * and returns OFFLINE, while init(1) matches nothing and returns null.
		 */
		public static SendMsgResultEnum init(int type) {
			return type == OK.getCode() ? OK : (type == TIMEOUT.getCode() ? TIMEOUT : (type == UNKNOW.getCode() ? UNKNOW
					: (type == INTERNAL_ERROR.getCode() ? INTERNAL_ERROR : (type == OFFLINE.getCode() ? OFFLINE : null))));
		}
	}
}
