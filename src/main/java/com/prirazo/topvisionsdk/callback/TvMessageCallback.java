/*
 * Receives new-message notifications from the SDK message service by message ID and passes each
 * one unchanged to the base class.
 */
package com.prirazo.topvisionsdk.callback;

import cn.com.caltavan.call.sdk.message.BaseMessageServiceCallback;

/**
 * Describe: 会话回调
 * <p>
 */
public class TvMessageCallback extends BaseMessageServiceCallback {
    @Override
    public void zwan_ImCbSetPMsgRecvMsg(String messageId) {
        super.zwan_ImCbSetPMsgRecvMsg(messageId);
    }
}
