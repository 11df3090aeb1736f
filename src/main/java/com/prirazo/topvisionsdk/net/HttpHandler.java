/*
 * Dispatches SDK actions by message code. Login, logout, answer and hang-up go straight to the
 * call SDK's register or telephone objects. Call, add-call, big-view, over-call, image-path and
 * upload-info fill HttpManager's shared parameter map, signed where needed with a DigestUtil
 * digest, and post it to a ServiceApi path with the OnHttpCallback carried in msg.obj. Identity
 * values such as companyId and confId come from PrirazoSDK's user entity, and the call path
 * records caller state in UserInfoManager. Messages are handled one at a time on this handler's
 * Looper, so requests start in the order they were sent.
 */
package com.prirazo.topvisionsdk.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.register.IRegister;
import cn.com.caltavan.call.sdk.util.MediaPlayerUtil;

import com.prirazo.topvisionsdk.bean.TechnicalRecordEntity;
import com.prirazo.topvisionsdk.md5.DigestUtil;
import com.prirazo.topvisionsdk.user.PrirazoSDK;

import tv.CommomApp;

public class HttpHandler extends Handler {
    private static final String TAG = HttpHandler.class.getSimpleName();
    // 登录操作 msg.getData()为Bundle包括UserName PassWord ServerTag
    public static final int LOGIN = 1001;
    // 注销操作
    public static final int LOGIN_OUT = 1002;
    // 发起主叫请求 msg.obj为OnHttpCallBack对象 msg.getData()为Bundle包括SessionId CallMode
    public static final int CALL = 1003;
    // 被叫应答 msg.getData()为Bundle包括SessionId
    public static final int ANSWER = 1004;
    // 发起加视频请求 msg.obj为OnHttpCallBack对象 msg.getData()为Bundle包括SessionId
    public static final int ADD_CALL = 1005;
    // 主叫结束会议请求 msg.obj为OnHttpCallBack对象
    public static final int OVER_CALL = 1006;
    // 被叫结束会议请求 调用被叫请求的挂断的接口
    public static final int HANG_UP = 1007;
    // 发起大会议通知
    public static final int BIG_VIEW = 1008;
    // 获取视频图片路径
    public static final int VIDEO_IMAGE_PATH = 1009;
    // 上传技术侧录视频信息
    public static final int UPLOAD_INFO = 1010;

    // 默认screenMode为0
    public static final String DEFAULT_SCREEN_MODE = "0";
    // 默认图片张数为1
    public static final String DEFAULT_PIC_NUM = "1";

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case LOGIN:
            login(msg);
            break;
        case LOGIN_OUT:
            loginOut();
            break;
        case ANSWER:
            anwer(msg);
            break;
        case OVER_CALL:
            overCall(msg);
            break;
        case CALL:
            call(msg);
            break;
        case ADD_CALL:
            addCall(msg);
            break;
        case HANG_UP:
            hangUp();
            break;
        case BIG_VIEW:
            bigView(msg);
            break;
        case VIDEO_IMAGE_PATH:
            videoImagePath(msg);
            break;
        case UPLOAD_INFO:
            uploadInfo(msg);
            break;
        // Unknown what codes are dropped with no callback invoked, so a sender waiting on a
        // callback for them never hears back.
        default:
            break;
        }
    }

    /**
     * 上传技术侧录视频信息
     * @param msg
     */
    private void uploadInfo(Message msg) {
        // msg.obj must be an OnHttpCallback or null; any other object makes this cast throw on the
        // handler thread.
        final OnHttpCallback callback = (OnHttpCallback) msg.obj;
        // Apart from the callback, nothing is taken from the message; every uploaded field comes
        // from the record entity currently stored in the SDK.
        TechnicalRecordEntity entity =  PrirazoSDK.getInstance().getTechnicalRecordEntity();
        HttpManager.getInstance().putUploadInfoMap(entity.getMeetingID(), entity.getVideoSize(), entity.getVideoPath(),
                entity.getVideoImagePath(), entity.getVideoStartTime(), entity.getVideoEndTime(), entity.getGlassesCode(),
                entity.getGlassesLocation(), entity.getCreateName()).post(ServiceApi.UPLOAD_INFO_URL, callback);
    }
    /**
     * 获取视频图片路径
     * @param msg
     */
    private void videoImagePath(Message msg) {
        final OnHttpCallback callback = (OnHttpCallback) msg.obj;
        String companyId = PrirazoSDK.getInstance().getUserEntity().getCompanyId();
        String confId = PrirazoSDK.getInstance().getUserEntity().getConfId();
        // The digest covers only companyId and confId, the same two values sent beside it.
        String digest  = DigestUtil.getVideoPathDigest2(companyId, confId, null);
        HttpManager.getInstance().putVideoImagePathMap(companyId, confId, digest).post(ServiceApi.VIDEO_IMAGE_PATH_URL, callback);
    }
    /**
     * 拉取大会议影像
     * @param msg
     */
    private void bigView(Message msg) {
        final OnHttpCallback callback = (OnHttpCallback) msg.obj;
        // Bundle.getString returns null when the sender left out SESSION_ID, and that null then
        // goes into both the digest and the map.
        String sessionId = msg.getData().getString(HttpConstants.SESSION_ID);
        String companyId = PrirazoSDK.getInstance().getUserEntity().getCompanyId();
        String confId = PrirazoSDK.getInstance().getUserEntity().getConfId();
        String digest  = DigestUtil.addCallGetDigest(companyId, sessionId, confId);
        // Builds exactly the parameters and digest that addCall builds and differs only in the
        // endpoint it posts to.
        HttpManager.getInstance().putAddCallMap(companyId, sessionId, confId, digest).post(ServiceApi.BIG_VIEW_CALL_URL, callback);
    }

    /**
     * 发起加视频请求
     * @param msg
     */
    private void addCall(Message msg) {
        final OnHttpCallback callback = (OnHttpCallback) msg.obj;
        String sessionId = msg.getData().getString(HttpConstants.SESSION_ID);
        String companyId = PrirazoSDK.getInstance().getUserEntity().getCompanyId();
        String confId = PrirazoSDK.getInstance().getUserEntity().getConfId();
        // The digest is computed over companyId, sessionId and confId, the same three values sent
        // as parameters.
        String digest  = DigestUtil.addCallGetDigest(companyId, sessionId, confId);
        HttpManager.getInstance().putAddCallMap(companyId, sessionId, confId, digest).post(ServiceApi.ADD_CALL_URL, callback);
    }

    /**
     * 发起主叫呼叫，加密参数：公司id、主叫人号码、callMode、screenMode、picnum
     *
     * @param msg
     */
    private void call(Message msg) {
        // 标记为主叫
        UserInfoManager.getInstance().setCaller(true);

        String companyId = PrirazoSDK.getInstance().getUserEntity().getCompanyId();
        // The number sent as the calling party is the logged-in user name, not the bundle's
        // SESSION_ID, which is only stored locally.
        String sessionId = PrirazoSDK.getInstance().getUserEntity().getUserName();
        Bundle bundle = msg.getData();

        final OnHttpCallback callback = (OnHttpCallback) msg.obj;
        String callMode = bundle.getString(HttpConstants.CALL_MODE);
        // Screen mode and picture count are fixed at the defaults, so a caller cannot change them
        // through the message.
        String screenMode = HttpHandler.DEFAULT_SCREEN_MODE;
        String picnum = HttpHandler.DEFAULT_PIC_NUM;
        // 保存SessionId
        String sessionIdObjs = bundle.getString(HttpConstants.SESSION_ID);
        UserInfoManager.getInstance().setSessionId(sessionIdObjs);
        // The originating-call flag is set before the request goes out and stays set whether or
        // not the request succeeds.
        CommomApp.OriginatingCall = true;
        Log.e(HttpHandler.class.getSimpleName(), "call msg ===" + sessionIdObjs);
        // The digest takes the same five values, in the same order, as the parameters put into the
        // map on the next line.
        String digest = DigestUtil.getDigest(companyId, sessionId, callMode, screenMode, picnum);
        // The caller's callback is not given the confId response; on success it is handed to
        // UserInfoManager, and only errors reach it directly.
        HttpManager.getInstance().putCall2Map(companyId, sessionId, callMode, screenMode, picnum, digest)
                .post(ServiceApi.CONF_ID_URL, new OnHttpCallback() {

                    @Override
                    public void onResponse(String result) {
                        // 更新User中保存的confId
                        UserInfoManager.getInstance().updataConfidInfo(result);
                        // The confId is updated before the callback is stored, so anything that
                        // later uses the stored callback sees the new confId.
                        UserInfoManager.getInstance().setCallBack(callback);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The caller may send CALL without a callback, so an error is then
                        // dropped.
                        if (callback != null) {
                            callback.onError(errorMsg);
                        }
                    }
                });
    }

    /**
     * 主叫结束会议请求
     *
     * @param msg
     *            msg.obj为回调，为空时只打印结果
     */
    private void overCall(Message msg) {
        final OnHttpCallback callback = (OnHttpCallback) msg.obj;
        // A null msg.obj is replaced with a callback that only logs, so the request is always
        // posted with a non-null callback.
        if (callback == null) {
            overCall(new OnHttpCallback() {

                @Override
                public void onResponse(String result) {
                    Log.e(HttpHandler.class.getSimpleName(), "overCall onResponse: " + result);
                }

                @Override
                public void onError(String errorMsg) {
                    Log.e(HttpHandler.class.getSimpleName(), "overCall onError: " + errorMsg);
                }
            });
        } else {
            overCall(callback);
        }
    }

    /**
     * Ends the conference identified by whatever confId the user entity holds when this runs.
     */
    private void overCall(OnHttpCallback callback) {
        String companyId = PrirazoSDK.getInstance().getUserEntity().getCompanyId();
        String confId = PrirazoSDK.getInstance().getUserEntity().getConfId();
        String digest = DigestUtil.getVideoOverDigest(companyId, confId);
        HttpManager.getInstance().putOverCallMap(companyId, confId, digest).post(ServiceApi.OVER_CALL_URL, callback);
    }

    /**
     * 被叫挂断请求
     */
    private void hangUp() {
        // Playback is stopped before the session is terminated.
        MediaPlayerUtil.getInstance().stopPlaying();
        // The session id comes from the user entity, not the message, so HANG_UP needs no Bundle.
        String sessionId = PrirazoSDK.getInstance().getUserEntity().getSessionId();
        Log.e(HttpHandler.class.getSimpleName(), "hangUp sessionId: " + sessionId);
        RcsManagerFactory.getInstance().getTelephone().zwan_SessTerm(sessionId, 0);
    }

    /**
     * 被叫应答请求
     *
     * @param msg
     */
    private void anwer(Message msg) {
        // Unlike hangUp, the answered session id must be supplied in the message's Bundle.
        String sessionId = msg.getData().getString(HttpConstants.SESSION_ID);
        RcsManagerFactory.getInstance().getTelephone().zwan_SessAnswer(sessionId);
    }

    /**
     * 登录请求
     *
     * @param msg
     */
    private void login(Message msg) {
        Bundle bundle = msg.getData();
        // 从bundle中取出userName、密码与能力标志位
        String userName = bundle.getString(HttpConstants.USERNAME);
        String passWord = bundle.getString(HttpConstants.PASSWORD);
        // Bundle.getInt yields 0 when SERVER_TAG is absent.
        int serverTag = bundle.getInt(HttpConstants.SERVER_TAG);
        
        IRegister iRegister = RcsManagerFactory.getInstance().getRegister();
        iRegister.zwan_CliForceLogin(userName, passWord, serverTag);
        
        // The credentials are saved after the login call returns, without checking any login
        // result.
        UserInfoManager.getInstance().saveUserInfo(userName, passWord);
        UserInfoManager.getInstance().saveCompanyInfo(userName, passWord);
    }

    private void loginOut() {
        RcsManagerFactory.getInstance().getRegister().zwan_CliLogout();
    }
}
