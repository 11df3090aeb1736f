/*
 * Holds one conference member: the member's number and its join state. The fields are public and
 * also have getters and setters; lpCallee starts as an empty string.
 */
package cn.com.caltavan.call.sdk.audioconf.info;

import cn.com.caltavan.call.sdk.audioconf.IAudioConferenceCallback;

public class MemberInfo {

    /**
     * 成员号码
     */
    public String lpCallee = "";
    /**
     * 成员状态
     */
    public IAudioConferenceCallback.MemberStateEnum state;

    public String getLpCallee() {
        return lpCallee;
    }

    public void setLpCallee(String lpCallee) {
        this.lpCallee = lpCallee;
    }

    /**
     * This returns Java null until setState is called, which is different from
     * MemberStateEnum.NULL.
     */
    public IAudioConferenceCallback.MemberStateEnum getState() {
        return state;
    }

    public void setState(IAudioConferenceCallback.MemberStateEnum state) {
        this.state = state;
    }
}
