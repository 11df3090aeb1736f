/*
 * Attaches and detaches the SDK callbacks for login, telephony and messaging by handing each one
 * to the matching RcsManagerFactory service. Each register method has an unregister counterpart
 * that goes to the same service. Null callbacks are ignored. A single lazily created instance is
 * shared, and it holds no state of its own.
 */
package com.prirazo.topvisionsdk.manager;

import cn.com.caltavan.call.sdk.RcsManagerFactory;

import com.prirazo.topvisionsdk.callback.TvLoginCallback;
import com.prirazo.topvisionsdk.callback.TvMessageCallback;
import com.prirazo.topvisionsdk.callback.TvTelPhoneCallback;

/**
 * Describe: 注册管理
 * <p>
 */
public class RegisterManager {
    /**
     * volatile, so the double-checked creation in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RegisterManager mLoginRegisterManager;

    private RegisterManager() {

    }

    public static RegisterManager getInstance() {
        // The outer check skips the lock after first creation. The inner check, under the lock,
        // keeps two racing threads from both creating an instance.
        if (mLoginRegisterManager == null) {
            synchronized (RegisterManager.class) {
                if (mLoginRegisterManager == null) {
                    mLoginRegisterManager = new RegisterManager();
                }
            }
        }
        return mLoginRegisterManager;
    }

    /**
     * 注册登录回调
     */
    public void registerLoginCallback(TvLoginCallback callback) {
        // A null callback returns without touching the SDK, so passing null does nothing.
        if (callback != null) {
            RcsManagerFactory.getInstance().getRegister().registerCallback(callback);
        }
    }

    /**
     * 解注册登录回调
     */
    public void unRegisterLoginCallback(TvLoginCallback callback) {
        if (callback != null) {
            RcsManagerFactory.getInstance().getRegister().unregisterCallback(callback);
        }
    }

    /**
     * 注册呼叫回调
     */
    public void registerTelphoneCallback(TvTelPhoneCallback callback) {
        if (callback != null) {
            // TvTelPhoneCallback's incoming-call handling only runs once it is registered here.
            RcsManagerFactory.getInstance().getTelephone().registerCallback(callback);
        }
    }

    /**
     * 解注册呼叫回调
     */
    public void unRegisterTelphoneCallback(TvTelPhoneCallback callback) {
        if (callback != null) {
            RcsManagerFactory.getInstance().getTelephone().unregisterCallback(callback);
        }
    }

    /**
     * 注册消息回调
     */
    public void registerMessageCallback(TvMessageCallback callback) {
        if (callback != null) {
            RcsManagerFactory.getInstance().getMessageService().registerCallback(callback);
        }
    }

    /**
     * 解注册消息回调
     */
    public void unRegisterMessageCallback(TvMessageCallback callback) {
        if (callback != null) {
            RcsManagerFactory.getInstance().getMessageService().unregisterCallback(callback);
        }
    }
}
