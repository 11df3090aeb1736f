/*
 * Builds control commands as comma-separated text, made of a command word followed by its
 * argument. Each command is sent through the SDK message service to a call session with no
 * delivery receipt. The class also reads back a received message's text and sender, and switches
 * microphone mute through the telephony service. One lazily created instance is shared. Every
 * method looks up the SDK services through RcsManagerFactory on each call, so the only state is
 * the two mute constants.
 */
package com.prirazo.topvisionsdk.manager;

import cn.com.caltavan.call.sdk.RcsManagerFactory;
import cn.com.caltavan.call.sdk.message.IMessageService;
import cn.com.caltavan.call.sdk.telephone.ITelephone;

/**
 * Describe:发送消息管理
 * <p>
 */
public class MessageManager {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MessageManager mMessageManager;
    /**
     * Mute states passed to the telephony service: openMute uses InMute and closeMute uses UnMute.
     */
    private ITelephone.E_ZIMEMUTEType UnMute = ITelephone.E_ZIMEMUTEType.enumUnMute;
    private ITelephone.E_ZIMEMUTEType InMute = ITelephone.E_ZIMEMUTEType.enumMute;

    private MessageManager() {

    }

    public static MessageManager getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mMessageManager == null) {
            synchronized (MessageManager.class) {
                if (mMessageManager == null) {
                    mMessageManager = new MessageManager();
                }
            }
        }
        return mMessageManager;
    }

    /**
     * Sends content exactly as given, with the caller's receipt option, and returns the SDK's
     * result string. Unlike the command methods below, it adds no prefix.
     */
    public String sendTextContent(String sessionId, String content, IMessageService.NSEnum nsEnum) {
        return RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, content, nsEnum);
    }

    public String getMsgContent(String msgId) {
        String text = RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgGetContent(msgId);
        // Only messages with the "文字" prefix, as written by sendMessage, are treated as text. The
        // part between the first and second comma is returned, so "文字,hi" gives "hi",
        // "文字,hi,there" gives "hi" and "文字," gives "".
        if (text.startsWith("文字")) {
            String[] parts = text.split(",");
            return parts.length > 1 ? parts[1] : "";
        }
        // Any message without the text prefix, such as a light or photo command, yields an empty
        // string rather than null.
        return "";
    }

    /**
     * Returns the originating participant ID that the SDK records for the message.
     */
    public String getCallNumber(String msgId) {
        return RcsManagerFactory.getInstance().getMessageService().zwan_ImLMsgGetOrigIdPartp(msgId);
    }

    private String getMsgReceiveTime(String msgId) {
        return RcsManagerFactory.getInstance().getMessageService().zwan_ImLMsgGetDateTime(msgId);
    }

    /**
     * 发送文字信息
     *
     * @param sessionId
     * @param message
     */
    public void sendMessage(String sessionId, String message) {
        // The "文字," prefix is what getMsgContent looks for when reading a text message back.
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "文字," + message, IMessageService.NSEnum.NO_RECEIPT);
    }

    /**
     * 发送闪光灯信息
     * 当前闪光灯状态反转，按上次状态取反即可
     *
     * @param sessionId
     */
    public void openLight(String sessionId) {
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "闪光灯,闪光灯", IMessageService.NSEnum.NO_RECEIPT);
    }

    public void closeLight(String sessionId) {
        // Sends the same toggle command as openLight, so calling closeLight while the light is
        // already off turns it on.
        openLight(sessionId);
    }

    /**
     * 设置分辨率
     *
     * @param resolution
     */
    public void setResolution(String sessionId, String resolution) {
        // resolution is appended as is, with no check against the VideoFormate labels.
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "设置分辨率," + resolution, IMessageService.NSEnum.NO_RECEIPT);
    }

    /**
     * 设置码率
     *
     * @param rate
     */
    public void setRate(String sessionId, int rate) {
        // Zero or negative rates are raised to 1 before sending, so -5 is sent as "设置码率,1".
        // Positive values pass unchanged.
        rate = rate <= 0 ? 1 : rate;
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "设置码率," + rate, IMessageService.NSEnum.NO_RECEIPT);
    }

    /**
     * 拍照
     *
     * @param sessionId
     */
    public void takePhoto(String sessionId) {
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "拍照,拍照", IMessageService.NSEnum.NO_RECEIPT);
    }

    /**
     * 焦距
     *
     * @param sessionId
     */
    public void setZoom(String sessionId, String focus) {
        // focus is appended unchecked, so a value containing a comma adds extra fields to the
        // command.
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "焦距," + focus, IMessageService.NSEnum.NO_RECEIPT);
    }

    public void pointFocus(String sessionId) {
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "点对焦,点对焦", IMessageService.NSEnum.NO_RECEIPT);
    }

    /**
     * 亮度
     *
     * @param sessionId
     * @param focus
     */
    public void setBrightness(String sessionId, String focus) {
        // Brightness and contrast repeat an English keyword before the value, giving three fields,
        // e.g. "brightness,brightness,50".
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "brightness,brightness," + focus, IMessageService.NSEnum.NO_RECEIPT);
    }

    public void setContrast(String sessionId, String focus) {
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "contrast,contrast," + focus, IMessageService.NSEnum.NO_RECEIPT);
    }

    /**
     * 语音模式
     *
     * @param sessionId
     */
    public void setVoiceMode(String sessionId) {
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "转语音,转语音", IMessageService.NSEnum.NO_RECEIPT);

    }

    /**
     * 视频模式
     *
     * @param sessionId
     */
    public void setVideoMode(String sessionId) {
        RcsManagerFactory.getInstance().getMessageService().zwan_ImPMsgSend(sessionId, "转视频,转视频", IMessageService.NSEnum.NO_RECEIPT);
    }

    /**
     * Acts on local call audio through the telephony service rather than sending a message, so it
     * needs no session ID.
     */
    public void openMute() {
        RcsManagerFactory.getInstance().getTelephone().zwan_SetMute(InMute);
    }

    public void closeMute() {
        RcsManagerFactory.getInstance().getTelephone().zwan_SetMute(UnMute);
    }
}
