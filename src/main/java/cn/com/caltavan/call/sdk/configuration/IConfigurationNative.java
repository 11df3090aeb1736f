/*
 * Declares the calls that reach the native configuration layer. Setters take the value to store
 * and return the native layer's boolean result. Two getters return the video-conference address
 * and domain, a log-level getter returns an int, and one call starts the native threads from a
 * path and an ini file name. Ports, log levels and the SIP connection type are passed as long
 * values.
 */
package cn.com.caltavan.call.sdk.configuration;

public interface IConfigurationNative {

    //设置显示令牌
    boolean jni_CliDbSetPromptToken(String promptToken);

    //启动C层线程
    boolean jni_launcherThreads(String absolutePath, String iniFileName);

    //设置用户名
    boolean jni_CliDbSetUserName(String userName);
    //设置验证名
    boolean jni_CliDbSetAuthName(String authName);
    //设置验证密码
    boolean jni_CliDbSetAuthPass(String authPassword);
    //设置SIP服务器地址
    boolean jni_CliDbSetSipRegIp(String sipRegIp);
    //设置IMS域名
    boolean jni_CliDbSetIMSDomain(String iMSDomain);
    //设置SIP服务器端口
    boolean jni_CliDbSetSipRegUdpPort(long sipRegUdpPort);
    //设置CP服务器地址
    boolean jni_CliDbSetCpServerAddr(String cpServerAddr);
    //设置CP服务器SSL端口
    boolean jni_CliDbSetCpHttpSSLPort(long sslPort);
    //设置CP服务器端口
    boolean jni_CliDbSetCpHttpPort(long httpPort);
    //设置MSISDN号码
    boolean jni_CliDbSetMsisdn(String miisdn);

    //设置视频会议服务地址
    boolean jni_CliDbSetVideoConfAsUri(String value);
    //设置视频会议服务域名
    boolean jni_CliDbSetVideoConfDomainName(String value);

    //获取视频会议服务器地址
    String jni_CliDbGetVideoConfAsUri();
    //读取视频会议服务域名
    String jni_CliDbGetVideoConfDomainName();

    //设置媒体库输出路径
    boolean jni_CliDbSetZimeLogPath(String strLogPath);
    //读取SDK库日志级别
    int jni_CliDbGetSDKLogLevel();
    //设置SDK库日志级别
    boolean jni_CliDbSetSDKLogLevel(long value);
    //设置SIP注册连接类型
    boolean jni_CliDbSetSipConnType(long value);
}
