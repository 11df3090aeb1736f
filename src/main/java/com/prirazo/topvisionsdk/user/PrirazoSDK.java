/*
 * Entry point of the SDK: a lazily created singleton that configures the telephony layer from
 * RcsManagerFactory and owns the UserEntity, TechnicalRecordEntity and HttpHandler. init must run
 * before the rest. It stores the context, picks the codec type from deviceType, applies the video
 * format and creates the entities and handler, which the other methods use without null checks,
 * except isCaller. The call actions do no work themselves: each posts a numbered Message to the
 * handler, with a Bundle of arguments and, for some, a callback in msg.obj. release drops messages
 * still pending.
 */
package com.prirazo.topvisionsdk.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceView;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.telephone.ITelephone;
import cn.com.caltavan.ucs.tvcall.ocx.telephone.VideoDownLinkInfo;

import com.prirazo.topvisionsdk.bean.TechnicalRecordEntity;
import com.prirazo.topvisionsdk.bean.UserEntity;
import com.prirazo.topvisionsdk.net.HttpHandler;
import com.prirazo.topvisionsdk.net.OnHttpCallback;

/**
 * @类描述：SDK入口
 */
public class PrirazoSDK {
    private static final String TAG = "PrirazoSDK";
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built instance.
     */
    private static volatile PrirazoSDK mPrirazoSDK;
    private Context mContext;
    /**
     * Either "mediacodec" or "software", set by init and read by initVideo.
     */
    private String codecType;

    private UserEntity mUserEntity;
    private TechnicalRecordEntity mTechnicalRecordEntity;
    private HttpHandler mHttpHandler;

    private String ip;//服务器地址
    private int deviceType;//设备类型，2使用硬件编解码

    private PrirazoSDK() {
    }

    public HttpHandler getHttpHandler() {
        return mHttpHandler;
    }

    public UserEntity getUserEntity() {
        return mUserEntity;
    }

    public TechnicalRecordEntity getTechnicalRecordEntity() {
        return mTechnicalRecordEntity;
    }

    public Context getContext() {
        return mContext;
    }

    public String getCodecType() {
        return codecType;
    }

    public static PrirazoSDK getInstance() {
        if (mPrirazoSDK == null) {
            synchronized (PrirazoSDK.class) {
                if (mPrirazoSDK == null) {
                    mPrirazoSDK = new PrirazoSDK();
                }
            }
        }
        return mPrirazoSDK;
    }

    /**
     * SDK初始化
     *
     * @param context    上下文
     * @param deviceType 设备类型
     * @param ip         服务器地址
     */
    public void init(Context context, int deviceType, String ip) {
        // Uses "VGA", which setVideoFormate maps to the VGA enum with 1024 * 1024 and 25.
        this.init(context, deviceType, "VGA", ip);
    }

    /**
     * SDK初始化
     *
     * @param context      上下文
     * @param deviceType   设备类型
     * @param videoformate 视频格式
     * @param ip           服务器地址
     */
    public void init(Context context, int deviceType, String videoformate, String ip) {
        mContext = context;
        // The factory receives the context before any getTelephone call, here or in
        // setVideoFormate.
        RcsManagerFactory.getInstance().initContext(context);
        ITelephone telephone = RcsManagerFactory.getInstance().getTelephone();
        telephone.zwan_getVideoFormateList();

        // Only 2 selects "mediacodec"; any other value, such as 0 or 1, gives "software".
        if (deviceType == 2) {
            codecType = "mediacodec";
        } else {
            codecType = "software";
        }
        // This runs before the entities are created, so a null format throws after mContext and
        // codecType are set but leaves a first init without entities or handler.
        setVideoFormate(videoformate);

        // A repeated init replaces all three with fresh objects, discarding earlier user and
        // record fields.
        mUserEntity = new UserEntity();
        mTechnicalRecordEntity = new TechnicalRecordEntity();
        mHttpHandler = new HttpHandler();
        this.ip = ip;
        this.deviceType = deviceType;

    }

    private void setVideoFormate(String videoformate) {
        if (videoformate == null) {
            throw new NullPointerException("videoformate参数不能为空");
        }
        ITelephone telephone = RcsManagerFactory.getInstance().getTelephone();
        // Matching is exact and case-sensitive. Any other string, for example "vga" or "720P",
        // falls to the last branch: VGA at 1024 * 1024 with 15 instead of 25.
        if (videoformate.equals("CIF")) {
            telephone.zwan_videoFormate(ITelephone.VideoFormateEnum.CIF, 400 * 1024, 15, 1);
        } else if (videoformate.equals("VGA")) {
            telephone.zwan_videoFormate(ITelephone.VideoFormateEnum.VGA, 1024 * 1024, 25, 1);
        } else if (videoformate.equals("P720")) {
            telephone.zwan_videoFormate(ITelephone.VideoFormateEnum.P720, 2048 * 1024, 25, 1);
        } else if (videoformate.equals("P1080")) {
            telephone.zwan_videoFormate(ITelephone.VideoFormateEnum.P1080, 4096 * 1024, 20, 1);
        } else {
            telephone.zwan_videoFormate(ITelephone.VideoFormateEnum.VGA, 1024 * 1024, 15, 1);
        }
    }

    public void initVideo(String sessionId, Activity context, SurfaceView preview, SurfaceView decode) {
        // Before init, codecType is null and this call throws NullPointerException.
        if (codecType.equals("mediacodec")) {
            RcsManagerFactory.getInstance().getTelephone().zwan_initVideo(sessionId, context, preview, decode, ITelephone.E_ZIMECodecType.enumZIME_OMAP_MEDIACODEC);
        } else {
            RcsManagerFactory.getInstance().getTelephone().zwan_initVideo(sessionId, context, preview, decode, ITelephone.E_ZIMECodecType.enumZIME_SOFTWARE);
        }
    }

    public void startVideo(SurfaceView preview, SurfaceView decode) {
        RcsManagerFactory.getInstance().getTelephone().zwan_startVideo(preview, decode);
    }

    /**
     * 用户登陆
     *
     * @param userName  用户名
     * @param password  密码
     * @param serverTag 服务器类型
     */
    public void login(String userName, String password, int serverTag) {
        // Login posts code 1001 with the three arguments in the Bundle. The HttpHandler decides
        // what each code does.
        Message msg = mHttpHandler.obtainMessage(1001);
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("password", password);
        bundle.putInt("serverTag", serverTag);
        msg.setData(bundle);
        mHttpHandler.sendMessage(msg);
    }

    /**
     * 用户登出
     */
    public void loginOut() {
        Message msg = mHttpHandler.obtainMessage(1002);
        mHttpHandler.sendMessage(msg);
    }

    /**
     * 接听来电
     *
     * @param sessionId 会议ID
     */
    public void answerCall(String sessionId) {
        Message msg = mHttpHandler.obtainMessage(1004);
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        msg.setData(bundle);
        mHttpHandler.sendMessage(msg);
    }

    /**
     * 挂断
     */
    public void hangup() {
        Message msg = mHttpHandler.obtainMessage(1007);
        mHttpHandler.sendMessage(msg);
    }

    /**
     * 呼入会议
     *
     * @param callMode  呼叫类型
     * @param sessionId 会议ID
     */
    public void call(String callMode, String sessionId, OnHttpCallback callback) {
        Message msg = mHttpHandler.obtainMessage(1003);
        // The callback rides in msg.obj for the handler to invoke; it may be null.
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("callMode", callMode);
        bundle.putString("sessionId", sessionId);
        msg.setData(bundle);
        mHttpHandler.sendMessage(msg);
    }

    /**
     * 添加会议人员
     *
     * @param number 需要添加到会议的人员编号
     */
    public void addCall(String number, OnHttpCallback callback) {
        Message msg = mHttpHandler.obtainMessage(1005);
        msg.obj = callback;
        Bundle bundle = new Bundle();
        // The person number travels under the key "sessionId", the same key that call and
        // answerCall use.
        bundle.putString("sessionId", number);
        msg.setData(bundle);
        mHttpHandler.sendMessage(msg);
    }

    /**
     * 结束会议
     */
    public void overCall() {
        // Posts code 1006 with a null msg.obj.
        overCall(null);
    }

    /**
     * 结束会议
     */
    public void overCall(OnHttpCallback callBack) {
        Message msg = mHttpHandler.obtainMessage(1006);
        msg.obj = callBack;
        mHttpHandler.sendMessage(msg);
    }

    public String getQOSInfo() {
        VideoDownLinkInfo videoDownLinkInfo = RcsManagerFactory.getInstance().getTelephone().zwan_getVideoDownLinkStat();
        // Joins downlink width and height, so 640 and 480 give "640*480".
        String result = videoDownLinkInfo.getiWidth() + "*" + videoDownLinkInfo.getiHeight();
        return result;
    }

    /**
     * @param sessionId 会议ID
     *                  <p/>
     *                  切换大小屏
     */
    public void setBigViewCall(String sessionId, OnHttpCallback callback) {
        Message msg = mHttpHandler.obtainMessage(1008);
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        msg.setData(bundle);
        mHttpHandler.sendMessage(msg);
    }

    /**
     * @param sessionId 会议ID
     * @param callback 请求返回回调
     */
    public void set(String sessionId, OnHttpCallback callback) {
        // Sends the same code 1008 and Bundle as setBigViewCall, so the two behave identically.
        Message msg = mHttpHandler.obtainMessage(1008);
        msg.obj = callback;
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        msg.setData(bundle);
        mHttpHandler.sendMessage(msg);
    }

    /**
     * 获取服务器地址
     *
     * @return 服务器地址
     */
    public String getIp() {
        return ip;
    }

    /**
     * 获取设备类型
     */
    public int getDeviceType() {
        return deviceType;
    }

    public Boolean isCaller() {
        // Unlike the other methods, this tolerates a missing init and returns false when
        // mUserEntity is null.
        if (mUserEntity != null && mUserEntity.isCaller()) {
            return true;
        } else {
            return false;
        }
    }

    public void release() {
        // A null token removes every pending message and callback, so actions posted but not yet
        // handled are dropped. The handler itself stays usable.
        mHttpHandler.removeCallbacksAndMessages(null);
    }

}
