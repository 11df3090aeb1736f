/*
 * Lists the events the conference SDK reports back: create and merge success or failure, incoming
 * conference calls, invite results and member lists. It also nests MemberStateEnum, which turns a
 * member's integer state code into a constant.
 */
package cn.com.caltavan.call.sdk.audioconf;

import cn.com.caltavan.call.sdk.audioconf.info.MemberInfo;
import cn.com.caltavan.call.sdk.audioconf.info.ZwanConfAudioComingInfo;

import java.util.List;

public interface IAudioConferenceCallback {

    /**
     * 创建会议成功
     * @param sessonid
     * @param confurl
     */
    void zwan_ConfSetupOK(String sessonid, String confurl);

    /**
     * 创建会议失败
     *
     * 入会步骤-2
     * @param sessionid
     * @param confurl
     */
    void zwan_ConfSetupFail(String sessionid, String confurl);

    /**
     * 合并通话成功
     *
     * 入会步骤-2
     * @param confid
     */
    void zwan_ConfMergeOK(String sessionid, String confid);

    /**
     * 合并通话失败
     *
     * 入会步骤-2
     * @param sessionid
     * @param errId
     */
    void zwan_ConfMergeFail(String sessionid,String errId);

    /**
     * 有音频电话来电
     *
     * 入会步骤-1
     * @param zwanConfAudioComingInfo 来电信息
     */
    void zwan_VoiceConfCallIncoming(ZwanConfAudioComingInfo zwanConfAudioComingInfo);

    /**
     * 有音频电话合并话路来电
     * @param zwanConfAudioComingInfo
     */
    void zwan_MergeCallToConf(ZwanConfAudioComingInfo zwanConfAudioComingInfo);

    /**
     * 添加成员结果
     */
    void zwan_ConfIvtSessOK();

    /**
     * 获取会议成员信息
     * @param membetInfos
     */
    void zwan_VoiceConfMemberInfo(List<MemberInfo> membetInfos);

    /**
     * 添加成员失败
     */
    void zwan_ConfIvtSessFail();

    /**
     * Code 0 is unknown, 1 means the member joined and 2 means the member left.
     */
    enum MemberStateEnum {
        NULL(0, "UNKNOWN"),//未知
        ONLINE(1, "ONLINE"),//加入会议
        OFFLINE(2, "OFFLINE");//离开会议

        /**
         * These defaults are overwritten by the constructor for each constant.
         */
        private String value = "";//成员状态
        private int code = 0;//状态码

        MemberStateEnum(int code, String value) {
            this.code = code;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * The setters change the single shared constant, so the new value is seen everywhere that
         * constant is used.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public int getCode() {
            return code;
        }

        /**
         * init compares against getCode, so changing a code here changes which integer init maps
         * to that constant.
         */
        public void setCode(int code) {
            this.code = code;
        }

        /**
         * For example, 1 gives ONLINE and 2 gives OFFLINE; 0, negative numbers and any other value
         * such as 7 fall through to NULL, so this never returns null.
         */
        public static MemberStateEnum init(int index){
            MemberStateEnum typeTmp;
            if (index == MemberStateEnum.ONLINE.getCode())
                //加入会议
                typeTmp = MemberStateEnum.ONLINE;
            else if (index == MemberStateEnum.OFFLINE.getCode())
                //离开会议
                typeTmp = MemberStateEnum.OFFLINE;
            else
                typeTmp = MemberStateEnum.NULL;
            return typeTmp;
        }

    }
}
