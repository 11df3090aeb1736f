/*
 * Receives login, forced-login, link-loss, logout and capability-query events from the calling
 * SDK's register service. Every override here only forwards to the BaseRegisterCallback method of
 * the same name, so behaviour is whatever the base class does. An instance only receives events
 * after it is passed to RegisterManager.registerLoginCallback.
 */
package com.prirazo.topvisionsdk.callback;

import cn.com.caltavan.call.sdk.register.BaseRegisterCallback;
import cn.com.caltavan.call.sdk.register.IRegister;

import java.util.List;

/**
 * Describe:登录回调
 * <p>
 */
public class TvLoginCallback extends BaseRegisterCallback {
    @Override
    public void zwan_CliCbServLoginOk() {
        super.zwan_CliCbServLoginOk();
    }

    @Override
    public void zwan_CliCbForceLoginOk() {
        super.zwan_CliCbForceLoginOk();
    }

    @Override
    public void zwan_CliCbForceLoginFailed(int dwStatCode) {
        super.zwan_CliCbForceLoginFailed(dwStatCode);
    }

    @Override
    public void zwan_CliCbLinkLost(int dwExpires) {
        super.zwan_CliCbLinkLost(dwExpires);
    }

    @Override
    public void zwan_CliCbLoginFailed(int dwStatCode) {
        super.zwan_CliCbLoginFailed(dwStatCode);
    }

    @Override
    public void zwan_CliCbSetServLogout(boolean bActive, int dwStatCode, int dwExpires) {
        super.zwan_CliCbSetServLogout(bActive, dwStatCode, dwExpires);
    }

    /**
     * The capability list and option_ack value reach the base handler unchanged; nothing is
     * filtered or copied here.
     */
    @Override
    public void zwan_CapResOneOk(String msisdn, long option_ack, List<IRegister.CapablityEnum> capablityEnumList) {
        super.zwan_CapResOneOk(msisdn, option_ack, capablityEnumList);
    }

    @Override
    public void zwan_CapResOneFail(String msisdn) {
        super.zwan_CapResOneFail(msisdn);
    }
}
