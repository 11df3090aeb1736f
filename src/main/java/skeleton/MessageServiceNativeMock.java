/*
 * Stubs IMessageServiceNative for one-to-one messaging in the same way as the group chat stub. The
 * two send methods capture the message ID, start a thread that sleeps about 1 s, send the matching
 * OcxEventCallBack acknowledgement with a fixed 0 argument, and return true straight away. Every
 * other method returns false and starts no thread, so callers of those get no callback at all.
 */
package skeleton;

import cn.com.caltavan.call.sdk.message.IMessageServiceNative;
import cn.com.caltavan.ucs.tvcall.ocx.OcxEventCallBack;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleGetFileInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendLocationInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendMultMsgResp;
import cn.com.caltavan.ucs.tvcall.ocx.message.SingleSendReportInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallReleaseInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendMsgInfo;
import cn.com.caltavan.ucs.tvcall.ocx.precall.PrecallSendReportInfo;

public class MessageServiceNativeMock implements IMessageServiceNative {
    @Override
    public boolean jni_singleSendMsg(String sessionid, SingleSendMsgInfo singleSendMsgInfo) {
        // The ID is read now so the acknowledgement matches the message being sent, whatever
        // happens later to the info object.
        String messageId = singleSendMsgInfo.getMessageId();
        Thread thread = new Thread(){

            @Override
            public void run() {
                SingleSendMsgResp singleSendMsgResp;
                try
                {
                    Thread.sleep(1000);
                    singleSendMsgResp = new SingleSendMsgResp();
                    singleSendMsgResp.setMessageId(messageId);
                    // The response carries only the message ID, which is what the caller needs to
                    // match this ack to its pending send.
                    OcxEventCallBack.java_singleSendMsg(sessionid,0,singleSendMsgResp);
                    Thread.sleep(1000);
                }catch (InterruptedException e)
                {
                     // Unlike the group stub, an interruption is printed; if it hits the first
                     // sleep, no acknowledgement is sent.
                     e.printStackTrace();
                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_singleGetLargerFile(String sessionId, SingleGetFileInfo singleGetFileInfo) {
        return false;
    }

    @Override
    public boolean jni_sendSingleMultMsg(String sessionid, SingleSendMultMsgInfo singleSendMsgInfo) {
        String messageId = singleSendMsgInfo.getMessageId();
        Thread thread = new Thread(){

            @Override
            public void run() {
                SingleSendMultMsgResp singleSendMultMsgResp;
                try
                {
                    Thread.sleep(1000);
                    singleSendMultMsgResp = new SingleSendMultMsgResp();
                    // This response also carries the session ID, which the plain send response
                    // above does not set.
                    singleSendMultMsgResp.setSessionId(sessionid);
                    singleSendMultMsgResp.setMessageId(messageId);
                    OcxEventCallBack.java_singleSendMultMsg(sessionid,0,singleSendMultMsgResp);
                    Thread.sleep(1000);
                }catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                super.run();
            }
        };
        thread.start();
        return true;
    }

    @Override
    public boolean jni_SingleSendLocation(String sessionId, SingleSendLocationInfo singleSendLocationInfo) {
        // Location sends report false and trigger nothing, as do the report and precall methods
        // below.
        return false;
    }

    @Override
    public boolean jni_singleSendReport(String sessionId, SingleSendReportInfo singleSendReportInfo) {
        return false;
    }

    @Override
    public boolean jni_PrecallSendMsg(String sessionId, PrecallSendMsgInfo precallSendMsgInfo) {
        return false;
    }

    @Override
    public boolean jni_PrecallSendReport(String sessionId, PrecallSendReportInfo precallSendReportInfo) {
        return false;
    }

    @Override
    public boolean jni_PrecallRelease(String sessionId, PrecallReleaseInfo precallReleaseInfo) {
        return false;
    }
}
