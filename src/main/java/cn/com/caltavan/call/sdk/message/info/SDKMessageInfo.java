/*
 * Mutable bean holding one chat message: its text and sender, transfer state for an attached file,
 * and optional location data. Each setter stores its argument unchanged, so the ranges noted
 * beside the fields are not enforced by this class.
 */
package cn.com.caltavan.call.sdk.message.info;

/**
 * 消息信息
 *
 */
public class SDKMessageInfo {
    /**
     * String fields without an initializer start as null, while the location, sender URL and send
     * time fields start as an empty string, so readers must handle both.
     */
    private String content; // 消息的文本信息
    private String origPartp; // 消息发送人
    private String origIdPartp;// 消息发送人ID
    private int contentType;// 消息的类型
    /**
     * position, filetranId and fileLen together describe one transfer; nothing here keeps position
     * within fileLen.
     */
    private int position;// (int) 文件开始传输的位置
    /**
     * The setter accepts any int, so values outside -1 to 100 are kept as given.
     */
    private int tranRate;// (int) 传输的状态,-1传输完成,0,传输等待,1-100,进度条值
    private String fileName;// (String) 文件的名称
    private String smallPic;// (String) 缩略图
    private String filetranId;// (String) 文件传输ID
    private int timeLen;// (int) 语音时长
    /**
     * Stored as int, so a length above 2,147,483,647 bytes cannot be represented.
     */
    private int fileLen;// (int) 文件长度
    /**
     * Values other than 0 and 1 are stored unchanged.
     */
    private int receipt;// (int) 0不需要回执, 1需要回执
    /**
     * Coordinates and radius are kept as strings, not numbers, so no parsing or range check
     * happens on set.
     */
    private String longitude = "";// 经度
    private String latidute = "";// 纬度
    private String radius = "";// 地理位置范围
    private String locationName = "";// 地理位置名称
    /**
     * Sender URL and send time are plain strings with no format imposed by this class.
     */
    private String senderUrl = "";
    private String sendTime = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrigPartp() {
        return origPartp;
    }

    public void setOrigPartp(String origPartp) {
        this.origPartp = origPartp;
    }

    public String getOrigIdPartp() {
        return origIdPartp;
    }

    public void setOrigIdPartp(String origIdPartp) {
        this.origIdPartp = origIdPartp;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTranRate() {
        return tranRate;
    }

    public void setTranRate(int tranRate) {
        this.tranRate = tranRate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getFiletranId() {
        return filetranId;
    }

    public void setFiletranId(String filetranId) {
        this.filetranId = filetranId;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getFileLen() {
        return fileLen;
    }

    public void setFileLen(int fileLen) {
        this.fileLen = fileLen;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatidute() {
        return latidute;
    }

    public void setLatidute(String latidute) {
        this.latidute = latidute;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getSenderUrl() {
        return senderUrl;
    }

    public void setSenderUrl(String senderUrl) {
        this.senderUrl = senderUrl;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

}
