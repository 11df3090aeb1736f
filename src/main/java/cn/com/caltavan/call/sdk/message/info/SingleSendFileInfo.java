/*
 * Mutable bean describing one outgoing single-chat file send: receiver, message ID, local file and
 * thumbnail paths, and resume data. String fields start empty and ints at zero, while the two enum
 * fields stay null until set.
 */
package cn.com.caltavan.call.sdk.message.info;

import cn.com.caltavan.call.sdk.message.IMessageService;

public class SingleSendFileInfo {
    private String receiverUri = "";// 接收者sip地址
    private String messageId = "";// 消息的ID
    private String file = "";// 要发送的文件的本机路径
    private String smallPic = "";// 缩略图的本机路径
    private int timeLen = 0;// 音频时长
    /**
     * Stored as int without checking, so any value besides 0 and 1 passes through.
     */
    private int needResend = 0;// 后台发送文件失败后是否需要后台重发, 0, 不重发，1,重发
    /**
     * Resuming pairs this ID with position: with position set to 400, the transfer starts at
     * offset 400 of the local file.
     */
    private String filetranId = "";// 文件传输的id,需要用它来恢复
    private int position = 0;// 文件从哪个位置开始传输 seek
    /**
     * Both enum fields default to null; reading them before they are set returns null.
     */
    private IMessageService.MessageTypeEnum messagetype;// 消息的类型
    private IMessageService.NSEnum ns;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFiletranId() {
        return filetranId;
    }

    public void setFiletranId(String filetranId) {
        this.filetranId = filetranId;
    }

    public String getReceiverUri() {
        return receiverUri;
    }

    public void setReceiverUri(String receiverUri) {
        this.receiverUri = receiverUri;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getNeedResend() {
        return needResend;
    }

    public void setNeedResend(int needResend) {
        this.needResend = needResend;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public IMessageService.MessageTypeEnum getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(IMessageService.MessageTypeEnum messagetype) {
        this.messagetype = messagetype;
    }

    public IMessageService.NSEnum getNs() {
        return ns;
    }

    public void setNs(IMessageService.NSEnum ns) {
        this.ns = ns;
    }
}
