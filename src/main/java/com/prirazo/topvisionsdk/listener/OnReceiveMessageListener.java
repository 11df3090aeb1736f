/*
 * Callback contract for handing on a received message string, or a member update with its info and
 * number.
 */
package com.prirazo.topvisionsdk.listener;

/**
 * Describe:消息接收监听
 * <p>
 */
public interface OnReceiveMessageListener {
    void onReceiveMessage(String message);

    void onReceiveMemberUpdateMessage(String info, String num);
}
