package cn.com.caltavan.call.sdk.register;

import java.util.List;

/**
 * @Description:  登录系统回调接口
 */
public interface IRegisterCallback {

    /**
     * Values passed as dwStatCode. Register sends ERR_INVALID_USER or ERR_USERPWD to the
     * login-failure callbacks, and ERR_NO or ERR_DEACTED to zwan_CliCbSetServLogout.
     */
    int zwan_CLI_ERR_NO = 0x00000000;
    int zwan_CLI_REG_ERR_AUTH_FAILED = 0x00000001; // 认证失败
    int zwan_CLI_REG_ERR_INVALID_USER = 0x00000002; // 不存在的用户，无此用户
    int zwan_CLI_REG_ERR_TIMEOUT = 0x00000003; // 注册超时
    int zwan_CLI_REG_ERR_SERV_BUSY = 0x00000004; // 服务器忙
    int zwan_CLI_REG_ERR_SERV_NOT_REACH = 0x00000005; // 服务器不可达
    int zwan_CLI_REG_ERR_SRV_FORBIDDEN = 0x00000006; // 禁止访问
    int zwan_CLI_REG_ERR_SRV_UNAVAIL = 0x00000007; // 无法提供服务
    int zwan_CLI_REG_ERR_DEACTED = 0x00000008; // 用户被注销
    int zwan_CLI_REG_ERR_PROBATION = 0x00000009; // 试用用户号码
    int zwan_CLI_REG_ERR_OTHER = 0x0000000A; // 其他错误
    int zwan_CLI_REG_ERR_NO_RESOURCE = 0X0000000B;
    int zwan_CLI_REG_ERR_NETWORK = 0X0000000C;
    int zwan_CLI_REG_ERR_SEND_MSG = 0X0000000D;
    /**
     * Register reports this code when the username or password is wrong.
     */
    int zwan_CLI_REG_ERR_USERPWD = 0X0000000E;


    /**
     * Register calls these on the thread of the Looper given to its constructor, one listener at a
     * time, while it holds its callback lock.
     */
    void zwan_CliCbServLoginOk();
    void zwan_CliCbForceLoginOk();
    /**
     * 处理强制登录服务器失败事件
     * @param dwStatCode
     */
    void zwan_CliCbForceLoginFailed(int dwStatCode);
    /**
     * 处理与服务器的链路断开事件
     *
     * @param dwExpires 服务器指示的下次连接时间
     */
    void zwan_CliCbLinkLost(int dwExpires);

    /**
     *连接服务器失败
     * @param dwStatCode
     */
    void zwan_CliCbLoginFailed(int dwStatCode);

    /**
     * 处理服务器登出事件
     *
     * @param dwExpires 服务器指示的下次连接时间
     */
    void zwan_CliCbSetServLogout(boolean bActive, int dwStatCode, int dwExpires);

    /**
     * 处理客户端查询到的一个或多个可用的共享资源状态消息
     * @param msisdn b号码
     * @param option_ack 查询结果码
     */
    void zwan_CapResOneOk(String msisdn,long option_ack,List<IRegister.CapablityEnum> capablityEnumList);

    /**
     * 处理客户端查询功能失败，不可用的共享资源状态消息
     * @param msisdn
     */
    void zwan_CapResOneFail(String msisdn);

}
