/*
 * Bundle keys shared by whoever sends HttpHandler messages and by HttpHandler itself, which reads
 * login and call values under them.
 */
package com.prirazo.topvisionsdk.net;

/**
 * 消息Bundle中使用的键.
 *
 */
public class HttpConstants {

    public static final String SESSION_ID = "sessionId";
    public static final String SERVER_TAG = "serverTag";
    public static final String USERNAME = "userName";
    public static final String PASSWORD = "password";
    public static final String CALL_MODE = "callMode";
    
}
