package cn.com.caltavan.call.sdk.register;

import cn.com.caltavan.ucs.tvcall.ocx.RCSLogonPara;

/**
 * @Description: 远程原生层接口
 */

public interface IRegisterNative {
    /**
     * 【设置能力列表】
     * @param cfgValue 能力列表，多个能力以|拼接
     * @return
     */
    boolean jni_CliDbSetCapablityList(String cfgValue);

    /**
     * 【查询可共享的标签信息】
     * @param msisdn
     * @return
     */
    boolean jni_bRCSQueryShareAbility(String msisdn);

    /**
     * 【登出】
     * @return
     */
    boolean jni_bLogoutServer();

    /**
     * 【正常登录】
     * @param iType
     * @param mPassword
     * @return
     */
    boolean jni_bLogon(int iType, RCSLogonPara mPassword);

    /**
     * 强制登陆
     * @return
     */
    boolean jni_bForceLogonServer(String userName, String password, int serverType);
}
