/*
 * Holds integer codes: call results, the two ways a conference is created, and the kinds of
 * callback events; 3 is not used among the event codes.
 */
package cn.com.caltavan.call.sdk.audioconf;

public class AudioConstantsCode {
    /**
     * These four fields are static but not final, so any code can reassign them at run time.
     */
    public static int RESULT_OK         = 0;
    public static int RESULT_FAILED     = 1;

    public static int CREATECONF_BYONES       = 1;//通过1拖1发起会议
    public static int CREATECONF_BYMERGE      = 2;//通过合并发起会议

    public final static int CALLSTATUS_INCOMING         = 1;//来电回调
    public final static int CREATE_CALLCONF_RESULT      = 2;//多方通话创建回调
    public final static int CALLSTATUS_CONFERENCESTATE  = 4;//多方通话成员参与状态回调
    public final static int CALLSTATUS_CONFMEMBERSTATE  = 5;//多方通话成员状态回调
}
