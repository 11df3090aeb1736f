package cn.com.caltavan.call.sdk.configuration;

public interface IConfiguration {
    /**
     * Each constant pairs a numeric code with a display name.
     */
    enum SipConnTypeEnum {
        UDP(0,"UDP"),
        TCP(1,"TCP"),
        TLS(2,"TLS"),
        UNKOWN(99,"UNKOWN");
        /**
         * These defaults are always replaced by the constructor.
         */
        private String value = "";
        private int code = 0;

        SipConnTypeEnum(int code,String value){
            this.code = code;
            this.value = value;
        }
        public String getValue() {
            return value;
        }
        /**
         * Enum constants are shared by the whole process, so a setter here changes that constant
         * for every user. Calls to init made afterwards compare against the changed code.
         */
        public void setValue(String value) {
            this.value = value;
        }
        public int getCode() {
            return this.code;
        }
        public void setCode(int code) {
            this.code = code;
        }
        /**
         * Any code that matches none of UDP, TCP or TLS gives UNKOWN. For example, init(1) returns
         * TCP, while init(5) and init(99) both return UNKOWN.
         */
        public static SipConnTypeEnum init(int type){
            return type == UDP.getCode() ? UDP :
                    type == TCP.getCode() ? TCP :
                            type == TLS.getCode() ? TLS : UNKOWN;
        }
    }

    /**
     * Interface fields are implicitly public static final, so this 0 is a constant inlined into
     * callers at compile time.
     */
    int EN_zwan_CP_NET_WIFI = 0;//通过wifi

    void zwan_CliInit();

    /**
     * 显示令牌设置
     */
    void zwan_CpPromptToken(String promptToken);

    //初始化【自动配置】信息
    //根据SIM卡ICCID通过CP服务器请求配置信息
    void zwan_Cp(int simSlot,String iccid);

    //从配置库获取自动配置信息
    void zwan_CpGetConfig();

    void zwan_CpDbSetMsisdn(String msisdn);

    //启动核心库线程
    void zwan_CliStart();

    //停止核心库线程
    void zwan_CliStop();

    void zwan_CliDestroy();

    //设置用户名
    void /** full Name */
    zwan_CliDbSetUserName(String username);
    //设置验证名
    void /** full Name */
    zwan_CliDbSetAuthName(String authname);
    //设置验证密码
    void /** Password */
    zwan_CliDbSetAuthPass(String authpass);
    //设置IMS域名
    void /** Domain Name */
    zwan_CliDbSetIMSDomain(String imsdomain);
    void         /** Flags */
    zwan_CliDbSetSipRegTpt(int Flags);
    /**  SIP Register UDP Port */
    void /** port @n valid numeric value */
    zwan_CliDbSetSipRegUdpPort(long port);
    //设置SIP服务器地址
    void /** SIP Registrar IP @n Contains a valid IP Address */
    zwan_CliDbSetSipRegIp(String str);
    /** SIP Registrar TLS Port */
    void /** port @n valid numeric value */
    zwan_CliDbSetSipRegTlsPort(long port);
    /** SIP Registrar TCP Port */
    void /** port @n valid numeric value */
    zwan_CliDbSetSipRegTcpPort(long port);
    /** SIP Registrar Realm */
    void /** Realm @n valid string */
    zwan_CliDbSetSipRegRealm(String str);
    /** Set Zime Log Path */
    void /** Log path @n string */
    zwan_CliDbSetZimeLogPath(String str);
    /**
     * Takes the enum rather than a raw code. The native setter in IConfigurationNative takes a
     * long.
     */
    void
    zwan_CliDbSetSipConnType(final SipConnTypeEnum sipConnType);
    /** Set Video Conferencing Domain */
    void /** Domain Name @n Contains a Valid String */
    zwan_CliDbSetVideoConfDomain(String str);
    /** Set Video Conferencing Server */
    void  /** URI @n Contains A Valid String */
    zwan_CliDbSetVideoConfServer( String str);
    /** Set SDK Log level */
    void  /** level @n valid numeric value */
    zwan_CliDbSetSDKLogLevel(long level);

    void  /** CpHttpPort */
    zwan_CliDbSetCpHttpPort(long CpHttpPort);

    void  /** CpServerAddr */
    zwan_CliDbSetCpServerAddr(String CpServerAddr);

    void  /** CpHttpSSLPort */
    zwan_CliDbSetCpHttpSSLPort(long CpHttpSSLPort);

    /** Get SDK Level */
    int  zwan_CliDbGetSDKLogLevel();
    /** Get Video Conferencing Domain */
    String         /** @return Domain Name @n */
    zwan_CliDbGetVideoConfDomain();
    /** Get Video Conferencing Server */
    String
    zwan_CliDbGetVideoConfServer();

    void registerAutoCinfigCallback(IAutoCinfigCallback callback);

    void unregisterAutoCinfigCallback(IAutoCinfigCallback callback);
}
