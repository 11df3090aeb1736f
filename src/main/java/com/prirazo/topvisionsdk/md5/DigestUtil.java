/*
 * Computes request signatures. Each method builds a query string from its parameters with the keys
 * in alphabetical order and takes its MD5 hex. It then appends the company password and returns
 * the MD5 hex of that. The password comes from the current user entity in PrirazoSDK. When that
 * password is empty, the app-wide CommomApp value is used instead, so results depend on which user
 * is set.
 */
package com.prirazo.topvisionsdk.md5;

import android.text.TextUtils;

import com.prirazo.topvisionsdk.user.PrirazoSDK;

import tv.CommomApp;

public class DigestUtil {
    /**
     * 获取摘要
     *
     * @param companyId
     * @param calling
     * @param callmode
     * @param screenmode
     * @param picnum
     * @return
     */
    public static String getDigest(String companyId, String calling, String callmode, String screenmode, String picnum) {
        StringBuffer sBuffer = new StringBuffer();
        // Keys go in alphabetical order, e.g.
        // calling=1001&callmode=1&companyid=7&picnum=1&screenmode=0. The order and exact key names
        // are part of the signed text, so changing either changes the digest. A null argument is
        // written as the text null.
        sBuffer.append("calling=").append(calling).append("&callmode=").append(callmode).append("&companyid=").append(companyId).append("&picnum=").append(picnum).append("&screenmode=").append(screenmode);
        // The first hash gives 32 lowercase hex characters. The password is appended to that hex,
        // not to the raw query.
        StringBuffer md5 = new StringBuffer(MD5.doit(sBuffer.toString()));
        String password = PrirazoSDK.getInstance().getUserEntity().getCompanyPwd();
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to
        // CommomApp.CompanyPassword.
        if (TextUtils.isEmpty(password)) {
            password = CommomApp.CompanyPassword;
        }
        md5.append(password);
        // The result is the 32-character lowercase hex of md5(md5(query) + password).
        return MD5.doit(md5.toString());
    }

    /**
     * 组呼中添加摄像机
     *
     * @param companyId
     * @param calling
     * @param conFid
     * @return
     */
    public static String addCallGetDigest(String companyId, String calling, String conFid) {
        StringBuffer sBuffer = new StringBuffer();
        // The same two-step scheme, signing only calling, companyid and confid.
        sBuffer.append("calling=").append(calling).append("&companyid=").append(companyId).append("&confid=").append(conFid);
        StringBuffer md5 = new StringBuffer(MD5.doit(sBuffer.toString()));
        String password = PrirazoSDK.getInstance().getUserEntity().getCompanyPwd();
        if (TextUtils.isEmpty(password)) {
            password = CommomApp.CompanyPassword;
        }
        md5.append(password);
        return MD5.doit(md5.toString());
    }

    /**
     * 关闭实时上传
     *
     * @param number
     * @return
     */
    public static String getVideoOverDigest(String number, String conFid) {
        StringBuffer sBuffer = new StringBuffer();
        // The number argument is signed under the key companyid.
        sBuffer.append("companyid=").append(number).append("&confid=").append(conFid);
        StringBuffer md5 = new StringBuffer(MD5.doit(sBuffer.toString()));
        String password = PrirazoSDK.getInstance().getUserEntity().getCompanyPwd();
        if (TextUtils.isEmpty(password)) {
            password = CommomApp.CompanyPassword;
        }
        md5.append(password);
        return MD5.doit(md5.toString());
    }

    /**
     * 获取视频路流
     *
     * @param number
     * @return
     */
    public static String getVideoPathDigest(String number, String motoid) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("companyid=").append(number);
        // A null motoid drops the &number= pair entirely, leaving just companyid=<number>. An
        // empty string still adds "&number=".
        if (motoid != null) {
            sBuffer.append("&number=").append(motoid);
        }
        StringBuffer md5 = new StringBuffer(MD5.doit(sBuffer.toString()));
        String password = PrirazoSDK.getInstance().getUserEntity().getCompanyPwd();
        if (TextUtils.isEmpty(password)) {
            password = CommomApp.CompanyPassword;
        }
        md5.append(password);
        return MD5.doit(md5.toString());
    }

    /**
     * 获取视频路流
     *
     * @param number
     * @return
     */
    public static String getVideoPathDigest2(String number, String confid, String motoid) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("companyid=").append(number);
        // Each optional pair is skipped on its own when null, and the pairs that remain stay in
        // alphabetical order.
        if (confid != null) {
            sBuffer.append("&confid=").append(confid);
        }
        if (motoid != null) {
            sBuffer.append("&number=").append(motoid);
        }
        StringBuffer md5 = new StringBuffer(MD5.doit(sBuffer.toString()));
        String password = PrirazoSDK.getInstance().getUserEntity().getCompanyPwd();
        if (TextUtils.isEmpty(password)) {
            password = CommomApp.CompanyPassword;
        }
        md5.append(password);
        return MD5.doit(md5.toString());
    }

    /**
     * 获取设备状态
     *
     * @param number
     * @return
     */
    public static String getStatus(String number, String confid) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("companyid=").append(number);
        if (confid != null) {
            // The confid argument is signed under the key number.
            sBuffer.append("&number=").append(confid);
        }
        StringBuffer md5 = new StringBuffer(MD5.doit(sBuffer.toString()));
        String password = PrirazoSDK.getInstance().getUserEntity().getCompanyPwd();
        if (TextUtils.isEmpty(password)) {
            password = CommomApp.CompanyPassword;
        }
        md5.append(password);
        return MD5.doit(md5.toString());
    }
}
