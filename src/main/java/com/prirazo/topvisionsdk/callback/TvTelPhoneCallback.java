/*
 * Handles call events from the SDK telephony service. Incoming calls are the only event with logic
 * of their own; every other override forwards to the base class. On an incoming call it checks the
 * current user's caller flag in PrirazoSDK. A caller answers at once and reports success.
 * Otherwise the new session ID is stored in UserInfoManager and the base incoming-call handler
 * runs.
 */
package com.prirazo.topvisionsdk.callback;

import cn.com.caltavan.call.sdk.telephone.BaseTelephoneCallback;

import com.prirazo.topvisionsdk.net.UserInfoManager;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

public class TvTelPhoneCallback extends BaseTelephoneCallback {

    @Override
    public void zwan_CallCbSetAlerted(String dwSessId, int dwAlertType) {
        super.zwan_CallCbSetAlerted(dwSessId, dwAlertType);
    }

    @Override
    public void zwan_CallCbSetTalking(String dwSessId) {
        super.zwan_CallCbSetTalking(dwSessId);
    }


    @Override
    public void tv_CallCbSetIncoming(final String dwSessId) {
        if (PrirazoSDK.getInstance().getUserEntity().isCaller()) {
            PrirazoSDK.getInstance().answerCall(dwSessId);
            // The session reported as successful is the one held on the user entity, not the
            // incoming dwSessId.
            String session = PrirazoSDK.getInstance().getUserEntity().getSessionId();
            zwan_callSuccess(session);
        } else {
            // Stored before the base handler runs, so the ID is already set while that handler
            // executes.
            UserInfoManager.getInstance().setSessionId(dwSessId);
            zwan_CallCbSetIncoming(dwSessId);
        }
    }

    @Override
    public void zwan_CallCbSetMediaReady(String dwSessId) {
        super.zwan_CallCbSetMediaReady(dwSessId);
    }

    @Override
    public void zwan_CallCbSetMediaReady(String dwSessId, int isFail) {
        super.zwan_CallCbSetMediaReady(dwSessId, isFail);
    }

    @Override
    public void zwan_CallDeviceStatus(int dStatus) {
        super.zwan_CallDeviceStatus(dStatus);
    }

    @Override
    public void zwan_CallCbSetTermed(String dwSessId, int dwStatCode) {
        super.zwan_CallCbSetTermed(dwSessId, dwStatCode);
    }
}
