/*
 * Forwards technical-record fields, such as meeting ID, video paths and times, glasses code and
 * location and creator name, to the TechnicalRecordEntity held by the PrirazoSDK singleton. It
 * keeps no state of its own beyond the singleton, and each setter fetches the current entity on
 * every call. UserInfoManager calls setMeetingID and setVideoPath here after a successful
 * conference reply.
 */
package com.prirazo.topvisionsdk.net;

import com.prirazo.topvisionsdk.user.PrirazoSDK;

/**
 * @类描述：技术记录管理类
 * 
 */
public class TechnicalRecordManager {

    public static TechnicalRecordManager sInstance;

    /*
     * 单例模式
     */
    private TechnicalRecordManager() {
    }

    /**
     * Singleton accessor. Every setter below writes into the entity that PrirazoSDK.init
     * creates. Before init, getTechnicalRecordEntity returns null, so these calls throw
     * NullPointerException.
     */
    public static TechnicalRecordManager getInstance() {
        if (sInstance == null) {
            synchronized (TechnicalRecordManager.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from building a second instance.
                if (sInstance == null) {
                    sInstance = new TechnicalRecordManager();
                }
            }
        }
        return sInstance;
    }

    public void setMeetingID(String meetingID) {
        // The entity is looked up on each call, so after a repeated init the values go into the
        // new entity and earlier ones stay behind in the old one.
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setMeetingID(meetingID);
    }

    public void setVideoSize(String videoSize) {
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setVideoSize(videoSize);
    }

    public void setVideoPath(String videoPath) {
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setVideoPath(videoPath);
    }

    public void setVideoImagePath(String videoImagePath) {
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setVideoImagePath(videoImagePath);
    }

    public void setVideoStartTime(String videoStartTime) {
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setVideoStartTime(videoStartTime);
    }

    public void setVideoEndTime(String videoEndTime) {
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setVideoEndTime(videoEndTime);
    }

    public void setGlassesCode(String glassesCode) {
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setGlassesCode(glassesCode);
    }

    public void setGlassesLocation(String glassesLocation) {
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setGlassesLocation(glassesLocation);
    }

    public void setCreateName(String createName) {
        PrirazoSDK.getInstance().getTechnicalRecordEntity().setCreateName(createName);
    }
}
