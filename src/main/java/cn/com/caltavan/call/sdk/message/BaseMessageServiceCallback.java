/*
 * Gives an IMessageServiceCallback whose methods all do nothing, so an application can subclass it
 * and override only the events it handles. Those events include send results, received chat and
 * location messages, delivery and read reports, and precall results. Any event that is not
 * overridden is silently ignored.
 */
package cn.com.caltavan.call.sdk.message;

import cn.com.caltavan.call.sdk.ZwanResultInfo;
import cn.com.caltavan.call.sdk.message.info.PrecallMsgInfo;
import cn.com.caltavan.call.sdk.message.info.PrecallReportInfo;

/**
 * The class is not abstract, so it can also be registered directly as a callback that discards
 * every notification.
 */
public class BaseMessageServiceCallback implements IMessageServiceCallback {

    @Override
    public void zwan_ImCbSetPMsgSendOk(String to) {

    }

    /**
     * reasonCode is a SendMessageResultEnum, and that enum's init maps an unknown code to null, so
     * an override should allow a null reason.
     */
    @Override
    public void zwan_ImCbSetPMsgSendFailed(String to,
                                           IMessageServiceCallback.SendMessageResultEnum reasonCode) {

    }

    @Override
    public void zwan_ImCbSetPMsgRecvMsg(String from) {

    }

    @Override
    public void zwan_ImCbGetLMsgSendOk(String messageId) {

    }

    @Override
    public void zwan_ImCbGetLMsgSendFailed(String messageId,
                                           IMessageServiceCallback.SendMessageResultEnum reasonCode) {

    }

    @Override
    public void zwan_ImCbGetLMsgRecvMsg(String chatId) {

    }

    @Override
    public void zwan_ImCbGetLMsgSending(String chatId) {

    }

    @Override
    public void zwan_ImLMsgGetingContent(String chatId) {

    }

    @Override
    public void zwan_ImCbGetLMsgRecvBase(String chatId) {

    }

    @Override
    public void zwan_ImCbGetLMsgRecvOk(String chatId) {

    }

    /**
     * Receive failures use the separate RecvMessageResultEnum; it has the same codes 0 to -4 as
     * the send enum but is a different type.
     */
    @Override
    public void zwan_ImCbGetLMsgRecvFailed(String chatId,
                                           IMessageServiceCallback.RecvMessageResultEnum reasonCode) {

    }

    @Override
    public void zwan_ImCbLocationSendOk(String sequenceId) {

    }

    @Override
    public void zwan_ImCbLocationSendFailed(String sequenceId) {

    }

    @Override
    public void zwan_ImCbRecvLocation(String chatId) {

    }

    @Override
    public void zwan_ImCbRecvDelivered(String sequenceId) {

    }

    @Override
    public void zwan_ImCbRecvRead(String sequenceId) {

    }

    @Override
    public void zwan_PrecallSendMsgOk(String uuid) {

    }

    /**
     * The precall failure methods receive a ZwanResultInfo rather than an enum, and this default
     * drops it.
     */
    @Override
    public void zwan_PrecallSendMsgFailed(String uuid, ZwanResultInfo result) {

    }

    @Override
    public void zwan_PrecallRecvMsg(PrecallMsgInfo message) {

    }

    @Override
    public void zwan_PrecallSendReportOk(String uuid) {

    }

    @Override
    public void zwan_PrecallSendReportFailed(String uuid, ZwanResultInfo result) {

    }

    @Override
    public void zwan_PrecallRecvReport(PrecallReportInfo report) {

    }

    /**
     * A successful release carries no uuid, so an override cannot tell from the arguments alone
     * which precall ended.
     */
    @Override
    public void zwan_PrecallReleaseOk() {

    }

    @Override
    public void zwan_PrecallReleaseFailed(ZwanResultInfo result) {

    }

}
