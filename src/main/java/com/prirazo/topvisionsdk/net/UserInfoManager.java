/*
 * Fills the UserEntity held by PrirazoSDK from login credentials and server JSON replies.
 * saveCompanyInfo posts the user name and password to the company-info endpoint through
 * HttpManager, and its callback parses companyid and password into the entity. updataConfidInfo
 * copies confid and recordurl into the UserEntity and, through TechnicalRecordManager, into the
 * technical record as meeting ID and video path. PrirazoSDK.init must run first, because every
 * method writes into entities that init creates.
 */
package com.prirazo.topvisionsdk.net;

import android.util.Log;

import com.prirazo.topvisionsdk.user.PrirazoSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述：用户信息管理类
 */
public class UserInfoManager {

    public static UserInfoManager sInstance;

    /*
     * 单例模式
     */
    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 查询公司信息，保存返回的 companyid（公司ID）和 password（公司标识码）
     *
     * @param userName
     * @param password
     */
    public void saveCompanyInfo(String userName, String password) {
        // On error only a log line is written, so the entity keeps whatever company values it
        // already had.
        HttpManager.getInstance()
                .putUser2Map(userName, password)
                .post("/zwgw/querycompanyinfo", new OnHttpCallback() {
                    @Override
                    public void onResponse(String jsonString) {
                        updataCompanyInfo(jsonString);
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("OnHttpCallback", "saveCompanyInfo error: " + error);
                    }
                });
    }

    /**
     * Only stores the credentials locally; no request is sent.
     */
    public void saveUserInfo(String userNmae, String password) {
        PrirazoSDK.getInstance().getUserEntity().setUserName(userNmae);
        PrirazoSDK.getInstance().getUserEntity().setPassWord(password);
    }

    /*
     * 更新公司信息
     */
    private void updataCompanyInfo(String jsonString) {
        // An empty string still gets past this check and makes JSONObject throw, which is caught
        // and printed. If either key is missing, getString throws before any setter runs, so
        // neither field changes.
        if (jsonString != null) {
            try {
                JSONObject dataJson = new JSONObject(jsonString);
                String companyid = dataJson.getString("companyid");
                String companyPwd = dataJson.getString("password");
                PrirazoSDK.getInstance().getUserEntity().setCompanyId(companyid);
                PrirazoSDK.getInstance().getUserEntity().setCompanyPwd(companyPwd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void updataConfidInfo(String loginReturnMsg) {
        // Here empty input is filtered too, so it never reaches the parser.
        if (loginReturnMsg != null && !"".equals(loginReturnMsg)) {
            try {
                JSONObject dataJson = new JSONObject(loginReturnMsg);
                String status = dataJson.getString("status");
                // Any other status, for example "500", leaves every field unchanged.
                if ("200".equals(status)) {
                    String confid = dataJson.getString("confid");
                    String recordurl = dataJson.getString("recordurl");
                    PrirazoSDK.getInstance().getUserEntity().setConfId(confid);
                    PrirazoSDK.getInstance().getUserEntity().setRecordurl(recordurl);
                    // The record's meeting ID mirrors confid and its video path mirrors recordurl.
                    TechnicalRecordManager.getInstance().setMeetingID(confid);
                    TechnicalRecordManager.getInstance().setVideoPath(recordurl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setCaller(boolean isCaller) {
        PrirazoSDK.getInstance().getUserEntity().setCaller(isCaller);
    }

    public void setSessionId(String sessionId) {
        PrirazoSDK.getInstance().getUserEntity().setSessionId(sessionId);
    }

    public void setCallBack(OnHttpCallback callBack) {
        PrirazoSDK.getInstance().getUserEntity().setCallback(callBack);
    }
}
