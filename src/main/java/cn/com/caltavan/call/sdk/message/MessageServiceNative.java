/*
 * Wraps native message calls. Each single-chat method logs the session, a peer or source address
 * and the calling thread through SDKLog, then passes the same session ID and info object to the
 * matching static OCXNative method and returns its boolean. The three Precall methods read their
 * info fields only to build the log line and return false without any native call. The class keeps
 * no state beyond its constants, so its methods need no call order.
 */
package cn.com.caltavan.call.sdk.message;

import cn.com.caltavan.call.sdk.util.SDKLog;
import cn.com.caltavan.ucs.tvcall.ocx.OCXNative;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendLocationInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendReportInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallReleaseInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendReportInfo;

import java.util.Locale;

public class MessageServiceNative implements IMessageServiceNative {
    /**
     * Per-instance log tag taken from the simple class name, so every entry is tagged
     * MessageServiceNative.
     */
    private final String TAG = MessageServiceNative.class.getSimpleName();
    /**
     * Each constant is a log prefix filled into the leading %s of its method's format string, one
     * per operation, so log entries can be told apart by operation.
     */
    private static final String jni_PrecallRelease = "【Precall-断开session链路】";
    private static final String jni_PrecallSendMsg = "【Precall-发送消息】";
    private static final String jni_PrecallSendReport = "【Precall-发送回执】";
    private static final String jni_SingleSendLocation = "【单聊-发送地理位置消息】";
    private static final String jni_sendSingleMultMsg = "【单聊-发送多媒体消息】";
    private static final String jni_singleGetLargerFile = "【单聊-开始接收大文件】";
    private static final String jni_singleSendMsg = "【单聊-发送文本消息】";
    private static final String jni_singleSendReport = "【单聊-发送回执消息】";

    @Override
    public boolean jni_singleSendMsg(String sessionId, SingleSendMsgInfo singleSendMsgInfo) {
        // The initial false is always replaced by the native result. The info object must be
        // non-null, because reading its receiver URI would throw before the native call is
        // reached.
        boolean result = false;
        String receiverUri = singleSendMsgInfo.getReceiverUri();
        // The entry is written at error level and before the call, so it appears even when the
        // native call fails or returns false.
        SDKLog.error(TAG, String.format(Locale.getDefault(), "%sOCXNative.jni_singleSendMsg  sessionId[%s] to[%s] currentThread[%s]", jni_singleSendMsg, sessionId, receiverUri, Thread.currentThread().getName()));
        result = OCXNative.jni_singleSendMsg(sessionId, singleSendMsgInfo);
        return result;
    }

    @Override
    public boolean jni_sendSingleMultMsg(String sessionId, SingleSendMultMsgInfo singleSendMultMsgInfo) {
        boolean result = false;

        String receiverUri = singleSendMultMsgInfo.getReceiverUri();
        SDKLog.error(TAG, String.format(Locale.getDefault(), "%sOCXNative.jni_sendSingleMultMsg  sessionId[%s] to[%s] currentThread[%s]", jni_sendSingleMultMsg, sessionId, receiverUri, Thread.currentThread().getName()));
        result = OCXNative.jni_sendSingleMultMsg(sessionId, singleSendMultMsgInfo);
        return result;
    }

    @Override
    public boolean jni_singleGetLargerFile(String sessionId, SingleGetFileInfo singleGetFileInfo) {
        boolean result = false;
        // File download logs the sender URL as the from address, where the send methods log the
        // receiver URI.
        String sendUrl = singleGetFileInfo.getSendUrl();
        SDKLog.error(TAG, String.format(Locale.getDefault(), "%sOCXNative.jni_singleGetLargerFile  sessionId[%s] from[%s] currentThread[%s]", jni_singleGetLargerFile, sessionId, sendUrl, Thread.currentThread().getName()));
        result = OCXNative.jni_singleGetLargerFile(sessionId, singleGetFileInfo);
        return result;
    }

    @Override
    public boolean jni_SingleSendLocation(String sessionId, SingleSendLocationInfo locationInfo) {
        boolean result = false;
        String receiverUri = locationInfo.getReceiverUri();
        // Unlike the other methods, this format call passes no explicit Locale, so the default
        // formatting locale applies. Only strings are substituted here, so the text comes out the
        // same.
        SDKLog.error(TAG, String.format("%sOCXNative.jni_SingleSendLocation  sessionId[%s] to[%s] currentThread[%s]", jni_SingleSendLocation, sessionId, receiverUri, Thread.currentThread().getName()));
        result = OCXNative.jni_SingleSendLocation(sessionId, locationInfo);
        return result;
    }

    @Override
    public boolean jni_singleSendReport(String sessionId, SingleSendReportInfo singleSendReportInfo) {
        boolean result = false;
        String receiverUri = singleSendReportInfo.getReceiverUri();
        // receiptType is formatted with %d, so getReceiptType must return an integral value; any
        // other type would throw IllegalFormatConversionException at format time.
        SDKLog.error(TAG, String.format(Locale.getDefault(), "%sOCXNative.jni_singleSendReport  sessionId[%s] to[%s], receiptType[%d] currentThread[%s]", jni_singleSendReport, sessionId, receiverUri, singleSendReportInfo.getReceiptType(), Thread.currentThread().getName()));
        result = OCXNative.jni_singleSendReport(sessionId, singleSendReportInfo);
        return result;
    }

    @Override
    public boolean jni_PrecallSendMsg(String sessionId, PrecallSendMsgInfo precallSendMsgInfo) {
        // result stays false throughout; the locals below exist only to fill the log message.
        boolean result = false;
        String messageId = null;
        String to = null;
        String subject = null;
        int receiptType = 0;
        String file = null;
        int messageType = 0;
        subject = precallSendMsgInfo.getSubject();
        to = precallSendMsgInfo.getContactId();
        messageId = precallSendMsgInfo.getMessageId();
        receiptType = precallSendMsgInfo.getReceipt();
        messageType = precallSendMsgInfo.getMessageType();
        file = precallSendMsgInfo.getFile();
        // Format specifiers are filled in order by the arguments, starting with the tag prefix.
        // Adding a field means editing both the format string and the argument list in step.
        SDKLog.error(TAG, String.format(Locale.getDefault(), "%sOCXNative.jni_PrecallSendMsg  sessionId[%s] messageId[%s],to[%s], subject[%s],receiptType[%d],messageType[%d],file[%s] currentThread[%s]", jni_PrecallSendMsg, sessionId, messageId, to, subject, receiptType, messageType, file, Thread.currentThread().getName()));
        return result;
    }

    @Override
    public boolean jni_PrecallSendReport(String sessionID, PrecallSendReportInfo precallSendReportInfo) {
        boolean result = false;
        String to = null;
        String messageId = null;
        String oldMsgId = null;
        int receiptType = 0;

        to = precallSendReportInfo.getContactId();
        messageId = precallSendReportInfo.getMessageId();
        oldMsgId = precallSendReportInfo.getOldMsgId();
        receiptType = precallSendReportInfo.getReceiptType();
        SDKLog.error(TAG, String.format(Locale.getDefault(), "%sOCXNative.jni_PrecallSendReport  sessionID[%s] messageId[%s],to[%s], oldMsgId[%s],receiptType[%d] currentThread[%s]", jni_PrecallSendReport, sessionID, messageId, to, oldMsgId, receiptType, Thread.currentThread().getName()));
        return result;
    }

    @Override
    public boolean jni_PrecallRelease(String sessionID, PrecallReleaseInfo precallReleaseInfo) {
        boolean result = false;
        // Only the contact ID is read from the release info.
        String to = precallReleaseInfo.getContactId();
        SDKLog.error(TAG, String.format(Locale.getDefault(), "%sOCXNative.jni_PrecallRelease  sessionID[%s] to[%s] currentThread[%s]", jni_PrecallRelease, sessionID, to, Thread.currentThread().getName()));
        return result;
    }

}
