/*
 * Wraps each public-account operation of the native OCXNative layer in a logging step. Each method
 * builds one log line from an operation label, the native method name, every argument and the
 * calling thread's name. It writes that line through SDKLog.error, then passes the same arguments
 * unchanged to the matching static OCXNative method and returns its boolean. The class keeps no
 * state besides its tag and label constants, so it enforces no call order of its own. Two methods
 * set the server address and port; most of the rest take a session id and a user id, and two send
 * message objects.
 */
package cn.com.caltavan.call.sdk.publicaccount;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMsgSendInfo;
import cn.com.caltavan.ucs.tvcall.ocx.publicaccount.FirePaMultMsgSendInfo;

import java.util.Locale;

/**
 * Implements IPublicAccountNative by delegating to OCXNative, so callers can depend on the
 * interface rather than on the static native entry points.
 */
public class PublicAccountNative implements IPublicAccountNative {

    /**
     * The fully qualified class name, passed as the tag of every log line this class writes.
     */
    private final String TAG = PublicAccountNative.class.getName();

    /**
     * Each label below is prefixed to the log text of the method with the same name, so log lines
     * can be grouped by operation; changing a label changes only logging, never the native call.
     */
    private static final String jni_CliDbSetPAServerAddr = "【公众账号-设置服务地址】";
    private static final String jni_CliDbSetPAServerPort = "【公众账号-设置服务端口】";
    private static final String jni_AddSubscribePA = "【公众账号-用户关注】";
    private static final String jni_CancelSubscribePA = "【公众账号-用户取消关注】";
    private static final String jni_SearchPA = "【公众账号-用户搜索公众账号】";
    private static final String jni_getPADetail = "【公众账号-用户查询账号详细】";
    private static final String jni_getPAMenu = "【公众账号-用户查询菜单详细】";
    private static final String jni_notifyMenuEvent = "【公众账号-菜单命令】";
    private static final String jni_setPAAcceptStatus = "【公众账号-设置下行接收状态】";
    private static final String jni_QueryUserPAList = "【公众账号-查询已关注账号列表】";
    private static final String jni_getRecommendPA = "【公众账号-获取推荐账号列表】";
    private static final String jni_getPAPreMsg = "【公众账号-获取账号历史信息】";
    private static final String jni_PaSendMsg = "【公众账号-发送文本信息】";
    private static final String jni_PaSendMultMsg = "【公众账号-发送多媒体信息】";
    private static final String jni_complainPA = "【公众账号-投诉公众账号/举报消息内容】";

    @Override
    public boolean jni_CliDbSetPAServerAddr(String paServerAddr) {
        // Builds the log text before anything else; a null address is printed as "null" by %s, so
        // formatting never fails on it.
        String logText = String.format(Locale.getDefault(),
                jni_CliDbSetPAServerAddr + "OCXNative.jni_CliDbSetPAServerAddr " +
                        " paServerAddr[%s] " +
                        "  currentThread[%s]",
                paServerAddr,  Thread.currentThread().getName());
        // Logging happens at error level on every call and before the native call, so the request
        // is recorded even if the native call throws or never returns.
        SDKLog.error(TAG, logText);

        // The native result is returned as is, with no check, retry or translation in this layer.
        return OCXNative.jni_CliDbSetPAServerAddr(paServerAddr);
    }

    @Override
    public boolean jni_CliDbSetPAServerPort(long paServerPort) {
        // %d accepts the long port directly; for example port 5060 on thread "main" yields the
        // label followed by "OCXNative.jni_CliDbSetPAServerPort  paServerPort[5060]
        // currentThread[main]".
        String logText = String.format(Locale.getDefault(),
                jni_CliDbSetPAServerPort + "OCXNative.jni_CliDbSetPAServerPort " +
                        " paServerPort[%d] "  +
                        "currentThread[%s]",
               paServerPort, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        // No range check on the port happens here, so zero, negative or oversized values reach the
        // native layer unchanged.
        return OCXNative.jni_CliDbSetPAServerPort(paServerPort);
    }

    @Override
    public boolean jni_AddSubscribePA(String dwSessId, String userId, String pa_uuid, String name, String image_type, String image_data) {
        // image_data is written in full through %s, so the log line grows with the size of
        // whatever string is passed for the image.
        String logText = String.format(Locale.getDefault(),
                jni_AddSubscribePA + "OCXNative.jni_AddSubscribePA " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "pa_uuid[%s] " +
                        "name[%s] " +
                        "image_type[%s] " +
                        "image_data[%s] " +
                        "currentThread[%s]",
                dwSessId, userId, pa_uuid, name,image_type,image_data, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);
        // Arguments keep the same order as in the signature; swapping any two strings here would
        // compile but send wrong values to the native side.
        return OCXNative.jni_AddSubscribePA( dwSessId, userId, pa_uuid, name, image_type, image_data);
    }

    @Override
    public boolean jni_CancelSubscribePA(String dwSessId, String userId, String pa_uuid) {
        // Only the session, user and account id are logged; null values appear as "null".
        String logText = String.format(Locale.getDefault(),
                jni_CancelSubscribePA + "OCXNative.jni_CancelSubscribePA " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "pa_uuid[%s] " +
                        "currentThread[%s]",
                dwSessId, userId, pa_uuid, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        return OCXNative.jni_CancelSubscribePA( dwSessId, userId, pa_uuid);
    }

    @Override
    public boolean jni_SearchPA(String dwSessId, String userId, String keyword, int order, int pagesize, int pagenum) {
        // keyword, order, pagesize and pagenum are logged and passed without validation, so empty
        // keywords or zero page sizes are left for the native side to handle.
        String logText = String.format(Locale.getDefault(),
                jni_SearchPA + "OCXNative.jni_SearchPA " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "keyword[%s] " +
                        "order[%d] " +
                        "pagesize[%d] " +
                        "pagenum[%d] " +
                        "currentThread[%s]",
                dwSessId, userId, keyword, order, pagesize, pagenum, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        return OCXNative.jni_SearchPA(dwSessId, userId, keyword, order, pagesize, pagenum);
    }

    @Override
    public boolean jni_getPADetail(String dwSessId, String userId, String pa_uuid, String updatetime) {
        // updatetime is handled as an opaque string here and is not parsed or checked.
        String logText = String.format(Locale.getDefault(),
                jni_getPADetail + "OCXNative.jni_getPADetail " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "pa_uuid[%s] " +
                        "updatetime[%s] " +
                        "currentThread[%s]",
                dwSessId, userId, pa_uuid, updatetime, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        return OCXNative.jni_getPADetail(dwSessId, userId, pa_uuid, updatetime);
    }

    @Override
    public boolean jni_getPAMenu(String dwSessId, String userId, String pa_uuid, String timestamp) {
        // The timestamp string is forwarded untouched, like updatetime in the detail query.
        String logText = String.format(Locale.getDefault(),
                jni_getPAMenu + "OCXNative.jni_getPAMenu " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "pa_uuid[%s] " +
                        "timestamp[%s] " +
                        "currentThread[%s]",
                dwSessId, userId, pa_uuid, timestamp, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        return OCXNative.jni_getPAMenu(dwSessId, userId, pa_uuid, timestamp);
    }

    @Override
    public boolean jni_notifyMenuEvent(String dwSessId, String userId, String pa_uuid, String commandid, String title, int type) {
        // type is an int shown with %d; commandid and title are strings shown with %s, so a
        // mismatch between placeholder and argument type would throw an
        // IllegalFormatConversionException before the native call.
        String logText = String.format(Locale.getDefault(),
                jni_notifyMenuEvent + "OCXNative.jni_notifyMenuEvent " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "pa_uuid[%s] " +
                        "commandid[%s], " +
                        "title[%s] " +
                        "type[%d] " +
                        "currentThread[%s]",
                dwSessId, userId, pa_uuid, commandid, title, type, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        return OCXNative.jni_notifyMenuEvent(dwSessId, userId, pa_uuid, commandid, title,type);
    }

    @Override
    public boolean jni_setPAAcceptStatus(String dwSessId, String userId, String pa_uuid, int acceptStatus) {
        // acceptStatus is logged and forwarded as a raw int; no set of allowed values is enforced
        // in this class.
        String logText = String.format(Locale.getDefault(),
                jni_setPAAcceptStatus + "OCXNative.jni_setPAAcceptStatus " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "pa_uuid[%s] " +
                        "acceptStatus[%d] " +
                        "currentThread[%s]",
                dwSessId, userId, pa_uuid, acceptStatus, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        return OCXNative.jni_setPAAcceptStatus(dwSessId, userId, pa_uuid, acceptStatus);
    }

    @Override
    public boolean jni_QueryUserPAList(String dwSessId, String userId, int order, int pagesize, int pagenum) {
        // The placeholders must stay in the same order as the argument list; adding a parameter
        // means adding both a placeholder and an argument.
        String logText = String.format(Locale.getDefault(),
                jni_QueryUserPAList + "OCXNative.jni_QueryUserPAList " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "order[%d] " +
                        "pagesize[%d] " +
                        "pagenum[%d] " +
                        "currentThread[%s]",
                dwSessId, userId,  order, pagesize, pagenum, Thread.currentThread().getName());

        SDKLog.error(TAG, logText);

        return OCXNative.jni_QueryUserPAList(dwSessId, userId,  order, pagesize, pagenum);
    }

    @Override
    public boolean jni_getRecommendPA(String dwSessId, String userId, int type, int pagesize, int pagenum) {
        // Same paging parameters as the followed-list query, with a type value in place of the
        // order value.
        String logText = String.format(Locale.getDefault(),
                jni_getRecommendPA + "OCXNative.jni_getRecommendPA " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "type[%d] " +
                        "pagesize[%d] " +
                        "pagenum[%d] " +
                        "currentThread[%s]",
                dwSessId, userId, type, pagesize, pagenum, Thread.currentThread().getName());

        SDKLog.error(TAG, logText);

        return OCXNative.jni_getRecommendPA(dwSessId, userId, type, pagesize, pagenum);
    }

    @Override
    public boolean jni_getPAPreMsg(String dwSessId, String userId, String pa_uuid, String updatetime, int order, int pagesize, int pagenum) {
        // The seven placeholders map one-to-one onto the seven arguments plus the thread name; any
        // change to one list must be mirrored in the other.
        String logText = String.format(Locale.getDefault(),
                jni_getPAPreMsg + "OCXNative.jni_getPAPreMsg " +
                        " dwSessId[%s] " +
                        "userId[%s] " +
                        "pa_uuid[%s] " +
                        "updatetime[%s] " +
                        "order[%d] " +
                        "pagesize[%d] " +
                        "pagenum[%d] " +
                        "currentThread[%s]",
                dwSessId, userId, pa_uuid, updatetime, order, pagesize, pagenum, Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        return OCXNative.jni_getPAPreMsg(dwSessId, userId, pa_uuid, updatetime,  order, pagesize, pagenum);
    }

    @Override
    public boolean jni_PaSendMsg(String sessionId, FirePaMsgSendInfo paMsgSendInfo) {

        // This format call passes no explicit Locale, unlike the others, so it uses the JVM's
        // default format locale; the getters are called here, so a null paMsgSendInfo throws
        // NullPointerException before the native call is reached.
        String logText = String.format( jni_PaSendMsg + "OCXNative.jni_PaSendMsg " +
                        " sessionId[%s] " +
                        "receiverUri[%s] " +
                        "messageId[%s] " +
                        "text[%s] " +
                        "currentThread[%s]",
                sessionId, paMsgSendInfo.getReceiverUri(),paMsgSendInfo.getMessageId(), paMsgSendInfo.getText(),  Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        // The whole send-info object is handed to the native layer, though only receiver, message
        // id and text were logged.
        return OCXNative.jni_PaSendMsg(sessionId,  paMsgSendInfo);
    }

    @Override
    public boolean jni_PaSendMultMsg(String sessionId, FirePaMultMsgSendInfo firePaMultMsgSendInfo) {

        // Getters on firePaMultMsgSendInfo run while building the log text, so a null object fails
        // here, before any native call.
        String logText = String.format(Locale.getDefault(),
                jni_PaSendMultMsg + "OCXNative.jni_PaSendMultMsg " +
                        " sessionId[%s] " +
                        "receiverUri[%s] " +
                        "messageId[%s] " +
                        "file[%s] " +
                        "messageType[%d] " +
                        "filetranId[%s] " +
                        "position[%d] " +
                        "currentThread[%s]",
                sessionId, firePaMultMsgSendInfo.getReceiverUri(), firePaMultMsgSendInfo.getMessageId(),
                firePaMultMsgSendInfo.getFile(), firePaMultMsgSendInfo.getMessageType(), firePaMultMsgSendInfo.getFiletranId(),
                firePaMultMsgSendInfo.getPosition(), Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        // As with the text send, the native layer receives the full object rather than the logged
        // fields alone.
        return OCXNative.jni_PaSendMultMsg(sessionId,  firePaMultMsgSendInfo);
    }

    @Override
    public boolean jni_complainPA(String sessionid, String userid, String pa_uuid, int type, String reason, String data ,String description) {
        // type is logged with %d and the remaining arguments with %s, in the same order as the
        // parameter list.
        String logText = String.format(Locale.getDefault(),
                jni_complainPA + "OCXNative.jni_complainPA " +
                        " sessionId[%s] " +
                        "userid[%s] " +
                        "pa_uuid[%s] " +
                        "type[%d] " +
                        "reason[%s] " +
                        "data[%s] " +
                        "description[%s] " +
                        "currentThread[%s]",
                sessionid, userid, pa_uuid, type, reason, data, description,Thread.currentThread().getName());
        SDKLog.error(TAG, logText);

        // The result of the complaint call is returned directly, so a false from the native layer
        // reaches the caller unchanged.
        return OCXNative.jni_complainPA(sessionid,  userid, pa_uuid, type, reason, data, description);
    }
}
