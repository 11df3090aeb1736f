package cn.com.caltavan.call.sdk.configuration;

import cn.com.caltavan.call.sdk.configuration.info.CpConfigInfo;

/**
 * Listener for auto-configuration results, added with IConfiguration.registerAutoCinfigCallback.
 */
public interface IAutoCinfigCallback {
    //自动配置成功
    //@params info 配置信息
    void zwan_CpCbSetCpOk(CpConfigInfo info);

    //自动配置要求认证
    void zwan_CpCbSetCpAuthInd();

    //自动配置失败
    //@params reason 失败原因
    void zwan_CpCbSetCpFailed(int reason);
}
