/*
 * Forwards each IRegisterNative call unchanged to the matching static OCXNative method and returns
 * its boolean result. Before each call it formats a log line from an operation prefix, the call's
 * arguments and the current thread name, and writes it through SDKLog at error level.
 */
package cn.com.caltavan.call.sdk.register;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.RCSLogonPara;

import java.util.Locale;

/**
 * @Description: 系统注册原生操作类
 */

public class RegisterNative implements IRegisterNative {

    private final String TAG = RegisterNative.class.getName();

    /**
     * 日志前缀
     */
    private static final String jni_bForceLogonServer = "【强制登陆】";
    private static final String jni_bLogon = "【登陆】";
    private static final String jni_bLogoutServer = "【登出】";

    private static final String jni_bRCSQueryShareAbility = "【查询能力列表】";
    private static final String jni_CliDbSetCapablityList = "【设置能力列表】";

    @Override
    public boolean jni_CliDbSetCapablityList(String cfgValue) {

        // The cfgValue is logged exactly as Register built it, including the trailing '|'.
        String log = String.format(Locale.getDefault(),
                jni_CliDbSetCapablityList + "OCXNative.jni_CliDbSetCapablityList  cfgValue[%s]   currentThread[%s]",
                cfgValue, Thread.currentThread().getName());
        // Writes at error level even though nothing has failed. Every method in this class does
        // the same.
        SDKLog.error(TAG, log);
        return OCXNative.jni_CliDbSetCapablityList(cfgValue);
    }

    @Override
    public boolean jni_bRCSQueryShareAbility(String msisdn) {

        String log = String.format(Locale.getDefault(),
                jni_bRCSQueryShareAbility + "OCXNative.jni_bRCSQueryShareAbility  msisdn[%s]   currentThread[%s]",
                msisdn, Thread.currentThread().getName());
        SDKLog.error(TAG, log);
        return OCXNative.jni_bRCSQueryShareAbility(msisdn);
    }

    @Override
    public boolean jni_bLogoutServer() {

        String log = String.format(Locale.getDefault(),
                jni_bLogoutServer + "OCXNative.jni_bLogoutServer currentThread[%s]",
                Thread.currentThread().getName());
        SDKLog.error(TAG, log);
        return OCXNative.jni_bLogoutServer();
    }

    @Override
    public boolean jni_bLogon(int iType, RCSLogonPara mPassword) {

        // %d prints iType, which is 7 when the call comes from Register.zwan_CliLogin. The
        // RCSLogonPara is not logged.
        String log = String.format(Locale.getDefault(),
                jni_bLogon + "OCXNative.jni_bLogon  iType[%d]   currentThread[%s]",
                iType, Thread.currentThread().getName());
        SDKLog.error(TAG, log);
        return OCXNative.jni_bLogon(iType, mPassword);
    }

    @Override
    public boolean jni_bForceLogonServer(String userName, String password, int serverType) {

        // Only the thread name goes into this log line. The user name, password and server type
        // are passed to the native call without being logged.
        String log = String.format(Locale.getDefault(),
                jni_bForceLogonServer + "OCXNative.jni_bForceLogonServer     currentThread[%s]",
                Thread.currentThread().getName());
        SDKLog.error(TAG, log);
        return OCXNative.jni_bForceLogonServer(userName, password, serverType);
    }

}
