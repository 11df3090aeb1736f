/*
 * Implements every IRegisterCallback method with an empty body, so a listener can extend it and
 * override only the events it needs. Any event it does not override is ignored.
 */
package cn.com.caltavan.call.sdk.register;

import java.util.List;

/**
 * @Description: 系统注册回调基础类
 */
public class BaseRegisterCallback implements IRegisterCallback {
    @Override
    public void zwan_CliCbServLoginOk() {

    }

    @Override
    public void zwan_CliCbForceLoginOk() {

    }

    @Override
    public void zwan_CliCbForceLoginFailed(int dwStatCode) {

    }

    @Override
    public void zwan_CliCbLinkLost(int dwExpires) {

    }

    @Override
    public void zwan_CliCbLoginFailed(int dwStatCode) {

    }

    @Override
    public void zwan_CliCbSetServLogout(boolean bActive, int dwStatCode, int dwExpires) {

    }

    /**
     * Register passes the parsed capability list here. The list can be empty when no tag matched a
     * known code.
     */
    @Override
    public void zwan_CapResOneOk(String msisdn, long option_ack, List<IRegister.CapablityEnum> capablityEnumList) {

    }

    @Override
    public void zwan_CapResOneFail(String msisdn) {

    }
}
