/*
 * Gives a do-nothing implementation of every public account callback, so a listener can extend it
 * and override only the events it needs. Each method body is empty: it ignores its session id and
 * payload, returns at once and keeps no state, so any event that is not overridden is dropped
 * without error. The class adds nothing beyond the interface, so a subclass's overrides are the
 * whole behavior seen by whoever delivers these events.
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

/**
 * Not abstract, so a plain instance also works as a listener that discards every event.
 */
public class BasePublicAccountCallback implements IPublicAccountCallback {

	/**
	 * Ok and Fail pairs receive the same output type, so either half gets the same kind of
	 * payload; overriding only one half leaves the other silent.
	 */
	@Override
	public void zwan_PaCbSetPaAddSubsOk(String dwSessId, ZwanPaSessAddSubsOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaAddSubsFail(String dwSessId, ZwanPaSessAddSubsOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaGetPubLstOk(String dwSessId, ZwanPaSessGetPubLstOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaGetPubLstFail(String dwSessId, ZwanPaSessGetPubLstOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaGetPubDetailOk(String dwSessId, ZwanPaSessGetPubDetailOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaGetPubDetailFail(String dwSessId, ZwanPaSessGetPubDetailOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaGetPubMenuOk(String dwSessId, ZwanPaSessGetPubMenuOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaGetPubMenuFail(String dwSessId, ZwanPaSessGetPubMenuOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaCancelSubsOk(String dwSessId, ZwanPaSessCancelSubsOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaCancelSubsFail(String dwSessId, ZwanPaSessCancelSubsOut pOut) {
	}

	@Override
	public void zwan_PaCbSetPaSetAcptStatOk(String dwSessId, ZwanPaSessSetAcptStatOut pOut) {

	}

	@Override
	public void zwan_PaCbSetPaSetAcptStatFail(String dwSessId, ZwanPaSessSetAcptStatOut pOut) {

	}

	@Override
	public void zwan_PaSessSendMenuInfoOk(String dwSessId, ZwanPaSessSendMenuInfoOut pOut) {

	}

	@Override
	public void zwan_PaSessSendMenuInfoFail(String dwSessId, ZwanPaSessSendMenuInfoOut pOut) {

	}

	@Override
	public void zwan_PaCbSetPaGetPreMsgOk(String dwSessId, ZwanPaSessGetPrevMsgOut pOut) {

	}

	@Override
	public void zwan_PaCbSetPaGetPreMsgFail(String dwSessId, ZwanPaSessGetPrevMsgOut pOut) {

	}

	@Override
	public void zwan_PaCbQryUsrSubsOk(String dwSessId, ZwanPaSessQryUsrSubsOut pOut) {

	}

	@Override
	public void zwan_PaCbQryUsrSubsFail(String dwSessId, ZwanPaSessQryUsrSubsOut pOut) {

	}

	@Override
	public void zwan_PaSessGetPubLstRecmdOK(String dwSessId, ZwanPaSessGetPubLstRecmdOut pOut) {

	}

	@Override
	public void zwan_PaSessGetPubLstRecmdFail(String dwSessId, ZwanPaSessGetPubLstRecmdOut pOut) {

	}

	@Override
	public void zwan_PaSessRecvMsg(String dwSessId, ZwanPaRecMsgInfo inMsg) {

	}

	@Override
	public void zwan_PaMsgSendOk(String dwSessId) {

	}

	/**
	 * If the caller builds result with SendMsgResultEnum.init, an unlisted code reaches this
	 * method as null, so an override should check for null before calling getCode or getValue.
	 */
	@Override
	public void zwan_PaMsgSendFailed(String dwSessId, SendMsgResultEnum result) {

	}

	@Override
	public void zwan_PaSessComplainOk(String dwSessId, String paUuid, String userId) {

	}

	@Override
	public void zwan_PaSessComplainFail(String dwSessId, String paUuid, String userId, int errorCode) {

	}

	@Override
	public void zwan_PaMsgSendRate(String dwSessId, ZwanPaMsgSendRate msg) {

	}

	/**
	 * Only the detail update names which account changed; this and the other two notify methods
	 * carry no data at all, not even a session id.
	 */
	@Override
	public void zwan_PaSessNotifyListUpdate() {

	}

	@Override
	public void zwan_PaSessNotifyDetailUpdate(String paUuid) {

	}

	@Override
	public void zwan_PaSessNotifyMoments() {

	}

	@Override
	public void zwan_PaSessNotifyGetparty() {

	}

}
