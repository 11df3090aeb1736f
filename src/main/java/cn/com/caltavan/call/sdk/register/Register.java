/*
 * Turns native login, logout, link and capability-query events into calls on the registered
 * IRegisterCallback listeners, and passes login, logout and capability requests down to an
 * IRegisterNative. The constructor installs a Handler on the given Looper as the static
 * OcxEventCallBack.registerHandler, so events arrive as Messages and are dispatched on that
 * Looper's thread. A ReentrantLock guards the listener list: registration, removal and every
 * dispatch take it, and listeners are called while it is held. The native layer must be supplied
 * through setRegisterNative before any request method is called.
 */
package cn.com.caltavan.call.sdk.register;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.RCSLogonPara;
import cn.com.caltavan.ucs.tvcall.ocx.register.ShareAbilityCallbackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Description: 系统注册业务实现。
 */

public class Register implements IRegister {

    private final String TAG = Register.class.getName();

    /**
     * Set only through setRegisterNative. The request methods call it without a null check, so it
     * must be set first.
     */
    IRegisterNative registerNative;
    /**
     * 系统回调
     */
    List<IRegisterCallback> registerCallbackList = new ArrayList<>();
    /**
     * 系统回调的一个锁对象
     */
    private final Lock lock = new ReentrantLock();

    public Register(Looper mainLooper) {
        // The callback runs on mainLooper's thread. msg.what selects the event, and for codes 1, 2
        // and 5 an arg1 of 1 marks a forced login.
        Handler registerHandler = new Handler(mainLooper, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {// 登录服务器成功事件
                        int isForceLogin = msg.arg1;
                        if (1 == isForceLogin) {
                            handleForceLogonSuccess();
                        } else {
                            handleLoginSuccess();
                        }
                    }
                    break;
                    case 2: {// 登录服务器失败事件
                        int isForceLogin = msg.arg1;
                        if (1 == isForceLogin) {
                            // Code 2 always reports the invalid-user code and reads no other field
                            // of the message. Code 5 below reports the user/password error
                            // instead.
                            handleForceLogonFailed(IRegisterCallback.zwan_CLI_REG_ERR_INVALID_USER);
                        } else {
                            handleLoginFailed(IRegisterCallback.zwan_CLI_REG_ERR_INVALID_USER);
                        }
                    }
                    break;
                    case 3: {// 服务器登出事件
                        handleLogout(msg);
                    }
                    break;
                    case 4: {// 调用共享能力查询事件
                        // msg.obj must hold a ShareAbilityCallbackInfo, because
                        // handleQueryShareability casts it without checking.
                        handleQueryShareability(msg);
                    }
                    break;
                    case 5: {// 登录失败，用户名或密码错误
                        int isForceLogin = msg.arg1;
                        if (1 == isForceLogin) {
                            handleForceLogonFailed(IRegisterCallback.zwan_CLI_REG_ERR_USERPWD);
                        } else {
                            handleLoginFailed(IRegisterCallback.zwan_CLI_REG_ERR_USERPWD);
                        }
                    }
                    break;
                    case 6: {// 本地主动登出
                        // Code 6 reaches listeners through the same logout callback as code 3, but
                        // with bActive false and the deactivated code.
                        handleLinkLogout(msg);
                    }
                    break;
                    case 7: {// 与服务器连接断开事件
                        handleLinkServerLost(msg);
                    }
                    break;
                    default:
                        break;
                }
                // Returning false means Handler still calls its own handleMessage after this
                // callback.
                return false;
            }

        });
        // Publishes this handler in a static field, so constructing another Register replaces
        // where these events are delivered.
        OcxEventCallBack.registerHandler = registerHandler;
    }

    public IRegisterNative getRegisterNative() {
        return registerNative;
    }

    public void setRegisterNative(IRegisterNative registerNative) {
        this.registerNative = registerNative;
    }

    /**
     * 登录服务器成功事件
     */
    private void handleLoginSuccess() {
        try {
            lock.lock();
            // Each listener gets its own try block, so a RuntimeException from one is logged and
            // the remaining listeners are still called.
            for (IRegisterCallback registerCallback : registerCallbackList) {
                try {
                    registerCallback.zwan_CliCbServLoginOk();
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliCbServLoginOk error.", e);
                }
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * 登录服务器失败事件
     *
     * @param statCode
     */
    private void handleLoginFailed(int statCode) {
        try {
            lock.lock();
            for (IRegisterCallback registerCallback : registerCallbackList) {
                try {
                    registerCallback.zwan_CliCbLoginFailed(statCode);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliCbLoginFailed error.", e);
                }
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * 处理强制登录服务器成功事件
     */
    private void handleForceLogonSuccess() {
        try {
            lock.lock();
            for (IRegisterCallback registerCallback : registerCallbackList) {
                try {
                    registerCallback.zwan_CliCbForceLoginOk();
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliCbForceLoginOk error.", e);
                }
            }

        } finally {
            lock.unlock();
        }
    }
    /**
     * 处理强制登录服务器失败事件
     *
     * @param statCode
     */
    private void handleForceLogonFailed(int statCode) {
        try {
            lock.lock();
            for (IRegisterCallback registerCallback : registerCallbackList) {
                try {
                    registerCallback.zwan_CliCbForceLoginFailed(statCode);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliCbForceLoginFailed error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 处理服务器登出事件
     *
     * @param msg
     */
    private void handleLogout(Message msg) {
        try {
            lock.lock();
            // A server logout is reported as active, with no error and an expires of 0. The msg
            // argument is not read.
            boolean bActive = true;
            int dwStatCode = IRegisterCallback.zwan_CLI_ERR_NO;
            for (IRegisterCallback callback : registerCallbackList) {
                try {
                    callback.zwan_CliCbSetServLogout(bActive, dwStatCode, 0);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliCbLoginFailed error.", e);
                }

            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 处理本地登出事件
     *
     * @param msg
     */
    private void handleLinkLogout(Message msg) {
        try {
            lock.lock();

            boolean bActive = false;
            int dwStatCode = IRegisterCallback.zwan_CLI_REG_ERR_DEACTED;
            for (IRegisterCallback callback : registerCallbackList) {
                try {
                    callback.zwan_CliCbSetServLogout(bActive, dwStatCode, 0);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliCbSetServLogout error.", e);
                }

            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * 处理与服务器连接断开事件
     *
     * @param msg
     */
    private void handleLinkServerLost(Message msg) {
        try {
            lock.lock();
            for (IRegisterCallback callback : registerCallbackList) {
                try {
                    // The expires value passed to listeners is fixed at 0, and msg is not read.
                    callback.zwan_CliCbLinkLost(0);
                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliCbLinkLost error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 共享能力查询结果事件
     *
     * @param msg
     */
    private void handleQueryShareability(Message msg) {
        try {
            lock.lock();

            // The payload is read once, before the loop, and the same values go to every listener.
            ShareAbilityCallbackInfo info = (ShareAbilityCallbackInfo) msg.obj;
            int option_ack = info.getResult();
            String msisdn = info.getAccontid();
            String option_tags = info.getSharedAbility();

            for (IRegisterCallback registerCallback : registerCallbackList) {
                try {
                    /**
                     * 200表示查询成功
                     * 0x198 (408) Request Timeout;//超时，无回应
                     * 480, Temporarily Unavailable,//稍后再试
                     * 404, Not Found
                     */
                    if (option_ack == 200 || option_ack == 408 || option_ack == 480 || option_ack == 404) {
                        // Codes 200, 408, 480 and 404 all count as an answered query and go to
                        // zwan_CapResOneOk with the raw code. Any other code, such as 500, goes to
                        // zwan_CapResOneFail with only the number. A new list is built for each
                        // listener.
                        List<CapablityEnum> capablityEnumList = initCapablityEnumList(option_tags);
                        registerCallback.zwan_CapResOneOk(msisdn, option_ack, capablityEnumList);
                    } else {
                        registerCallback.zwan_CapResOneFail(msisdn);
                    }

                } catch (RuntimeException e) {
                    SDKLog.error(TAG, "registerCallback.zwan_CliCbLoginFailed error.", e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Builds the capability list from a '|'-separated tag string. Each piece is trimmed and looked
     * up with CapablityEnum.initByCode, and a piece with no match is dropped. For example, "x| y|"
     * splits into "x" and " y", because split drops the trailing empty piece. A null string gives
     * an empty list.
     */
    private List<CapablityEnum> initCapablityEnumList(String option_tags) {
        List<CapablityEnum> capablityEnumList = new ArrayList<>();
        if (option_tags != null) {
            // 能力标签以|分隔
            String[] tagArray = option_tags.split("\\|");
            if (tagArray != null && tagArray.length != 0) {
                for (String temp : tagArray) {
                    CapablityEnum capablityEnum = CapablityEnum.initByCode(temp.trim());
                    if (capablityEnum != null) {
                        capablityEnumList.add(capablityEnum);
                    }
                }
            }
        }
        return capablityEnumList;
    }


    @Override
    public void zwan_CliLogin() {
        // A normal login always uses type 7 and a freshly constructed RCSLogonPara. The boolean
        // from the native call is discarded.
        int iType = 7;
        RCSLogonPara mPassword = new RCSLogonPara();
        registerNative.jni_bLogon(iType, mPassword);
    }

    @Override
    public void zwan_CliForceLogin(String userName, String password, int serverType) {
        registerNative.jni_bForceLogonServer(userName, password, serverType);
    }

    @Override
    public void zwan_CliLogout() {
        registerNative.jni_bLogoutServer();
    }

    /**
     * @param registerCallback 登录状态回调
     */
    @Override
    public void registerCallback(IRegisterCallback registerCallback) {
        try {
            lock.lock();
            // contains compares with equals, so adding the same listener twice keeps one entry,
            // and that listener is notified once per event.
            if (!registerCallbackList.contains(registerCallback)) {
                registerCallbackList.add(registerCallback);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void unregisterCallback(IRegisterCallback registerCallback) {
        try {
            lock.lock();
            // Removes one matching entry. Because duplicates are never added, this removes the
            // listener completely, and a listener that was never registered is ignored.
            if (registerCallbackList.contains(registerCallback)) {
                registerCallbackList.remove(registerCallback);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean zwan_CapQryOne(String msisdn) {
        SDKLog.info(TAG, "[registerNative。jni_bRCSQueryShareAbility] msisdn = " + msisdn);
        // The return value only says whether the native call accepted the query. Listeners get the
        // capability answer through handleQueryShareability.
        return registerNative.jni_bRCSQueryShareAbility(msisdn);
    }

    @Override
    public boolean zwan_SetCapablity(List<CapablityEnum> capablityEnumList) {
        boolean b = false;
        // Null or empty input returns false without calling the native layer.
        if (capablityEnumList == null || capablityEnumList.size() == 0) {
            SDKLog.info(TAG, "[zwan_SetCapablity] capablityEnumList is null. ");
            b = false;
        } else {
            String cfgValue = "";
            for (CapablityEnum cap : capablityEnumList) {
                // Each code is followed by '|', so codes A and B give "A|B|", with a trailing
                // separator.
                cfgValue += cap.getCode() + "|";
            }
            SDKLog.info(TAG, "[registerNative.jni_CliDbSetCapablityList] CapablityList ==" + cfgValue);
            registerNative.jni_CliDbSetCapablityList(cfgValue);
            // True means only that a non-empty list was sent, because the native call's own result
            // is not checked.
            b = true;
        }
        return b;
    }
}
