/*
 * Forwards each configuration request from the Java SDK to the matching static method of OCXNative
 * and returns that method's result unchanged. Every method takes the same two steps. It formats
 * one log line from a fixed Chinese label, the native method name, its arguments and the calling
 * thread's name, and writes it through SDKLog.error. Only then does it make the native call. Apart
 * from the constant tag and labels, no state is kept between calls, and this class enforces no
 * call order of its own.
 */
package cn.com.caltavan.call.sdk.configuration;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;

import java.util.Locale;

/**
 * 配置模块C层接口
 */
public class ConfigurationNative implements IConfigurationNative {
    /**
     * Always "ConfigurationNative", even when called through a subclass, because it comes from the
     * class literal rather than getClass(); it tags every log line written here.
     */
    private final String TAG = ConfigurationNative.class.getSimpleName();

    /**
     * Each label is joined to the front of its method's format string, so its text is parsed as
     * part of the format; a label containing a percent sign would be read as a conversion and make
     * String.format fail.
     */
    private static final String jni_CliDbSetPromptToken = "【配置-设置显示令牌】";
    private static final String jni_launcherThreads = "【配置-启动C层线程】";
    private static final String jni_CliDbSetUserName = "【配置-设置用户名】";
    private static final String jni_CliDbSetAuthName = "【配置-设置验证名】";
    private static final String jni_CliDbSetAuthPass = "【配置-设置验证密码】";
    private static final String jni_CliDbSetSipRegIp = "【配置-设置SIP服务器地址】";
    private static final String jni_CliDbSetIMSDomain = "【配置-设置IMS域名】";
    private static final String jni_CliDbSetSipRegUdpPort = "【配置-设置SIP服务器端口】";
    private static final String jni_CliDbSetCpServerAddr = "【配置-设置CP服务器地址】";
    private static final String jni_CliDbSetCpHttpSSLPort = "【配置-设置CP服务器SSL端口】";
    private static final String jni_CliDbSetCpHttpPort = "【配置-设置CP服务器端口】";
    private static final String jni_CliDbSetMsisdn = "【配置-设置MSISDN号码】";
    private static final String jni_CliDbSetVideoConfAsUri = "【配置-设置视频会议服务地址】";
    private static final String jni_CliDbSetVideoConfDomainName = "【配置-设置视频会议服务域名】";
    private static final String jni_CliDbGetVideoConfAsUri = "【配置-获取视频会议服务地址】";
    private static final String jni_CliDbGetVideoConfDomainName = "【配置-读取视频会议服务域名】";
    private static final String jni_CliDbSetZimeLogPath = "【配置-设置媒体库日志输出路径】";
    private static final String jni_CliDbSetSDKLogLevel = "【配置-设置SDK库日志输出级别】";
    private static final String jni_CliDbGetSDKLogLevel = "【配置-读取SDK库日志输出级别】";
    private static final String jni_CliDbSetSipConnType = "【配置-设设置Sip连接方式】";

    @Override
    public boolean jni_CliDbSetPromptToken(String promptToken) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetPromptToken + "OCXNative.jni_CliDbSetPromptToken  promptToken[%s] currentThread[%s]",
                promptToken,
                Thread.currentThread().getName()
        );
        // Logging comes before the native call, so the attempt is recorded even if the native
        // method blocks or throws.
        SDKLog.error(TAG,log);
        // The boolean comes straight from the native layer; this class adds no checks or retries,
        // and a false result is not itself logged.
        return OCXNative.jni_CliDbSetPromptToken(promptToken);
    }

    @Override
    public boolean jni_launcherThreads(String absolutePath, String iniFileName) {
        // Both the directory path and the ini file name are logged exactly as given, so the log
        // shows what the native thread launcher received.
        String log = String.format(Locale.getDefault(), jni_launcherThreads + "OCXNative.jni_launcherThreads  absolutePath[%s] iniFileName[%s] currentThread[%s]",
                absolutePath,
                iniFileName,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);
        // Returns whatever the native launcher reports; nothing here prevents it from being called
        // more than once.
        return OCXNative.jni_launcherThreads(absolutePath, iniFileName);
    }

    @Override
    public boolean jni_CliDbSetUserName(String userName) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetUserName + "OCXNative.jni_CliDbSetUserName  userName[%s] currentThread[%s]",
                userName,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);
        return OCXNative.jni_CliDbSetUserName(userName);
    }

    @Override
    public boolean jni_CliDbSetAuthName(String authName) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetAuthName + "OCXNative.jni_CliDbSetAuthName  authName[%s] currentThread[%s]",
                authName,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetAuthName(authName);
    }

    @Override
    public boolean jni_CliDbSetAuthPass(String authPassword) {
        // the password itself is never written to the log
        String log = String.format(Locale.getDefault(), jni_CliDbSetAuthPass + "OCXNative.jni_CliDbSetAuthPass  authPassword[***] currentThread[%s]",
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        // The real password is passed unchanged to the native layer; only the log line is masked.
        return OCXNative.jni_CliDbSetAuthPass(authPassword);
    }

    @Override
    public boolean jni_CliDbSetSipRegIp(String sipRegIp) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetSipRegIp + "OCXNative.jni_CliDbSetSipRegIp  sipRegIp[%s] currentThread[%s]",
                sipRegIp,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetSipRegIp(sipRegIp);
    }

    @Override
    public boolean jni_CliDbSetIMSDomain(String iMSDomain) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetIMSDomain + "OCXNative.jni_CliDbSetIMSDomain  iMSDomain[%s] currentThread[%s]",
                iMSDomain,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetIMSDomain(iMSDomain);
    }

    @Override
    public boolean jni_CliDbSetSipRegUdpPort(long sipRegUdpPort) {
        // For example, port 5060 on thread "main" yields
        // "【配置-设置SIP服务器端口】OCXNative.jni_CliDbSetSipRegUdpPort  sipRegUdpPort[5060]
        // currentThread[main]"; because the format uses Locale.getDefault(), %d is written in the
        // default locale's digits.
        String log = String.format(Locale.getDefault(), jni_CliDbSetSipRegUdpPort + "OCXNative.jni_CliDbSetSipRegUdpPort  sipRegUdpPort[%d] currentThread[%s]",
                sipRegUdpPort,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        // The port is a long with no range check here, so values outside 0 to 65535 reach the
        // native layer as given.
        return OCXNative.jni_CliDbSetSipRegUdpPort(sipRegUdpPort);
    }

    @Override
    public boolean jni_CliDbSetCpServerAddr(String cpServerAddr) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetCpServerAddr + "OCXNative.jni_CliDbSetCpServerAddr  cpServerAddr[%s] currentThread[%s]",
                cpServerAddr,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetCpServerAddr(cpServerAddr);
    }

    @Override
    public boolean jni_CliDbSetCpHttpSSLPort(long sslPort) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetCpHttpSSLPort + "OCXNative.jni_CliDbSetCpHttpSSLPort  sslPort[%d] currentThread[%s]",
                sslPort,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetCpHttpSSLPort(sslPort);
    }

    @Override
    public boolean jni_CliDbSetCpHttpPort(long httpPort) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetCpHttpPort + "OCXNative.jni_CliDbSetCpHttpPort  httpPort[%d] currentThread[%s]",
                httpPort,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetCpHttpPort(httpPort);
    }

    @Override
    public boolean jni_CliDbSetMsisdn(String miisdn) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetMsisdn + "OCXNative.jni_CliDbSetMsisdn  miisdn[%s] currentThread[%s]",
                miisdn,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetMsisdn(miisdn);
    }

    @Override
    public boolean jni_CliDbSetVideoConfAsUri(String value) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetVideoConfAsUri + "OCXNative.jni_CliDbSetVideoConfAsUri  value[%s] currentThread[%s]",
                value,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        // This class caches nothing, so a later jni_CliDbGetVideoConfAsUri reads the value back
        // from the native layer rather than from this setter's argument.
        return OCXNative.jni_CliDbSetVideoConfAsUri(value);
    }

    @Override
    public boolean jni_CliDbSetVideoConfDomainName(String value) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetVideoConfDomainName + "OCXNative.jni_CliDbSetVideoConfDomainName  value[%s] currentThread[%s]",
                value,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetVideoConfDomainName(value);
    }

    @Override
    public String jni_CliDbGetVideoConfAsUri() {
        // Read methods take no arguments, so their log line holds only the label and thread name;
        // the value returned is not logged.
        String log = String.format(Locale.getDefault(), jni_CliDbGetVideoConfAsUri + "OCXNative.jni_CliDbGetVideoConfAsUri currentThread[%s]",
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbGetVideoConfAsUri();
    }

    @Override
    public String jni_CliDbGetVideoConfDomainName() {
        String log = String.format(Locale.getDefault(), jni_CliDbGetVideoConfDomainName + "OCXNative.jni_CliDbGetVideoConfDomainName currentThread[%s]",
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbGetVideoConfDomainName();
    }

    @Override
    public boolean jni_CliDbSetZimeLogPath(String strLogPath) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetZimeLogPath + "OCXNative.jni_SetZimeLogPath strLogPath[%s] currentThread[%s]",
                strLogPath,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetZimeLogPath(strLogPath);
    }

    @Override
    public int jni_CliDbGetSDKLogLevel() {
        String log = String.format(Locale.getDefault(), jni_CliDbGetSDKLogLevel + "OCXNative.jni_CliDbGetSDKLogLevel currentThread[%s]",
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbGetSDKLogLevel();
    }

    @Override
    public boolean jni_CliDbSetSDKLogLevel(long value) {
        String log = String.format(Locale.getDefault(), jni_CliDbSetSDKLogLevel + "OCXNative.jni_CliDbSetSDKLogLevel value[%d] currentThread[%s]",
                value,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetSDKLogLevel(value);
    }

    @Override
    public boolean jni_CliDbSetSipConnType(long value) {
        // The connection type is passed as a raw long. This method does not check it against the
        // codes of IConfiguration.SipConnTypeEnum (0 UDP, 1 TCP, 2 TLS, 99 UNKOWN).
        String log = String.format(Locale.getDefault(), jni_CliDbSetSipConnType + "OCXNative.jni_CliDbSetSipConnType value[%d] currentThread[%s]",
                value,
                Thread.currentThread().getName()
        );
        SDKLog.error(TAG,log);

        return OCXNative.jni_CliDbSetSipConnType(value);
    }
}
