/*
 * Declares the native-facing send operations for single chat and precall. Each method takes a
 * target string plus a request object from the ocx message or precall packages and returns a
 * boolean.
 */
package cn.com.caltavan.call.sdk.message;

import cn.com.caltavan.ucs.tvcall.ocx.message.SingleGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendLocationInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendReportInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallReleaseInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendReportInfo;

/**
 * Description: This class used for 即时消息接口
 */
public interface IMessageServiceNative {
    public boolean jni_singleSendMsg(
            String uri,
            SingleSendMsgInfo msg);

    public boolean jni_sendSingleMultMsg(
            String uri,
            SingleSendMultMsgInfo msg);

    public boolean jni_singleSendReport(
            String uri,
            SingleSendReportInfo report);

    /**
     * Unlike the other methods, its first argument is a base64 string rather than a uri.
     */
    public boolean jni_singleGetLargerFile(
            String cur_base64Str,
            SingleGetFileInfo req_msg);

    public boolean jni_SingleSendLocation(String uri,
                                           SingleSendLocationInfo locationInfo);

    /**
     * The three precall methods are keyed by uuid, the same id that the precall calls in
     * IMessageService return.
     */
    public boolean jni_PrecallSendMsg(String uuid, PrecallSendMsgInfo msg);

    public boolean jni_PrecallSendReport(String uuid, PrecallSendReportInfo report);

    public boolean jni_PrecallRelease(String uuid, PrecallReleaseInfo release);
}
