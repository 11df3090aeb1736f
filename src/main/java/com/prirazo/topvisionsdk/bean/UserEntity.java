/*
 * Mutable holder of per-call session data: account name and password, company id and code,
 * conference id, recording address, session id, caller flag and an HTTP callback. It only stores
 * values. Password and recording address have setters but no getters, so they can only be read
 * through the package-private fields.
 */
package com.prirazo.topvisionsdk.bean;

import com.prirazo.topvisionsdk.net.OnHttpCallback;

/**
 * 用户信息 bean类
 *
 */
public class UserEntity {
    // 用户名（视频号码）
    String userName;
    // 密码
    String passWord;
    // 公司ID
    String companyId;
    // 公司标识码
    String companyPwd;
    // 会议ID
    String confId;
    // 录像地址
    String recordurl;
    // 会话ID
    String sessionId;
    // 是否主叫
    boolean caller;
    // 主叫请求的回调
    OnHttpCallback callback;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyPwd() {
        return companyPwd;
    }

    public void setCompanyPwd(String companyPwd) {
        this.companyPwd = companyPwd;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setRecordurl(String recordurl) {
        this.recordurl = recordurl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * False until setCaller is called.
     */
    public boolean isCaller() {
        return caller;
    }

    public void setCaller(boolean caller) {
        this.caller = caller;
    }

    /**
     * Null until setCallback is called; returned as stored.
     */
    public OnHttpCallback getCallback() {
        return callback;
    }

    public void setCallback(OnHttpCallback callback) {
        this.callback = callback;
    }
}
