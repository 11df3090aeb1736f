/*
 * Gives every callback of ITelephoneCallback an empty body, so a listener can extend it and
 * override only the call events it cares about; any event left unoverridden is dropped without
 * effect.
 */
package cn.com.caltavan.call.sdk.telephone;

/**
 * 音视频回调基本类
 *
 */

public class BaseTelephoneCallback implements ITelephoneCallback {
	
	@Override
	public void zwan_CallCbSetAlerted(String dwSessId, int dwAlertType) {

	}

	@Override
	public void zwan_CallCbSetTalking(String dwSessId) {

	}

	@Override
	public void zwan_CallCbSetIncoming(String dwSessId) {

	}

	/**
	 * Both media-ready overloads must stay, since the interface still declares the deprecated
	 * single-argument form.
	 */
	@Override
	@Deprecated
	public void zwan_CallCbSetMediaReady(String dwSessId) {

	}

	@Override
	public void zwan_CallCbSetMediaReady(String dwSessId, int isFail) {

	}

	@Override
	public void zwan_CallDeviceStatus(int dStatus) {

	}

	@Override
	public void zwan_CallCbSetTermed(String dwSessId, int dwStatCode) {

	}

	@Override
	public void zwan_NetworkBrokenNotify() {
		
	}

	@Override
	public void zwan_ScreenType_Notify(String screenType) {

	}

	@Override
	public void tv_CallCbSetIncoming(String dwSessId) {
		
	}

	@Override
	public void zwan_callSuccess(String dwSessId) {
		
	}

}
