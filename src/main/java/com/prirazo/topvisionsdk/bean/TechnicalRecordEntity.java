/*
 * Plain holder for one meeting record: a meeting ID, a video file's size, path and screenshot
 * path, start and end times, the glasses code and location, and the creating account, all kept as
 * strings. Each getter replaces a null field with a placeholder, so callers and toString never see
 * null. The setters store whatever they are given, including null, and an empty string is returned
 * as is.
 */
package com.prirazo.topvisionsdk.bean;

/**
 * 技术运维（会议记录管理） bean类
 *
 */
public class TechnicalRecordEntity {
    // 会议ID
    String meetingID;
    // 文件大小
    String videoSize;
    // 视频路径
    String videoPath;
    // 视频截图路径
    String videoImagePath;
    // 视频开始时间
    String videoStartTime;
    // 视频结束时间
    String videoEndTime;
    // 眼镜编码
    String glassesCode;
    // 眼镜地理位置
    String glassesLocation;
    // 创建账号
    String createName;

    /**
     * Null falls back to the placeholder "无数据", which every getter except getVideoSize shares.
     */
    public String getMeetingID() {
        if (meetingID == null) {
            return "无数据";
        }
        return meetingID;
    }

    public void setMeetingID(String meetingID) {
        this.meetingID = meetingID;
    }

    /**
     * Null falls back to "0" rather than the placeholder, so an unset size still reads like a
     * number; a set value is returned unchecked, e.g. "abc" stays "abc".
     */
    public String getVideoSize() {
        if (videoSize == null) {
            return "0";
        }
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoPath() {
        if (videoPath == null) {
            return "无数据";
        }
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoImagePath() {
        if (videoImagePath == null) {
            return "无数据";
        }
        return videoImagePath;
    }

    public void setVideoImagePath(String videoImagePath) {
        this.videoImagePath = videoImagePath;
    }

    public String getVideoStartTime() {
        if (videoStartTime == null) {
            return "无数据";
        }
        return videoStartTime;
    }

    public void setVideoStartTime(String videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public String getVideoEndTime() {
        if (videoEndTime == null) {
            return "无数据";
        }
        return videoEndTime;
    }

    public void setVideoEndTime(String videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    public String getGlassesCode() {
        if (glassesCode == null) {
            return "无数据";
        }
        return glassesCode;
    }

    public void setGlassesCode(String glassesCode) {
        this.glassesCode = glassesCode;
    }

    public String getGlassesLocation() {
        if (glassesLocation == null) {
            return "无数据";
        }
        return glassesLocation;
    }

    public void setGlassesLocation(String glassesLocation) {
        this.glassesLocation = glassesLocation;
    }

    public String getCreateName() {
        if (createName == null) {
            return "无数据";
        }
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    /**
     * Built from the getters, not the fields, so unset values print as their placeholders, e.g. a
     * fresh entity shows videoSize='0' and meetingID='无数据'.
     */
    @Override
    public String toString() {
        return "TechnicalRecordEntity{" +
                "meetingID='" + getMeetingID() + '\'' +
                ", videoSize='" + getVideoSize() + '\'' +
                ", videoPath='" + getVideoPath() + '\'' +
                ", videoImagePath='" + getVideoImagePath() + '\'' +
                ", videoStartTime='" + getVideoStartTime() + '\'' +
                ", videoEndTime='" + getVideoEndTime() + '\'' +
                ", glassesCode='" + getGlassesCode() + '\'' +
                ", glassesLocation='" + getGlassesLocation() + '\'' +
                ", createName='" + getCreateName() + '\'' +
                '}';
    }
}
