/*
 * Represents one received message with three identifiers, a digest, a creation time, text, a media
 * type, a forwardable value and optional media parts. The string and int fields start as "" and 0,
 * but every media field starts as null, so readers must null-check whichever part they use.
 * Nothing here ties mediaType to which media field is filled.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaMsgContentRecvInfo {
	private String userId = "";
	private String msgUuid = "";
	private String paUuid = "";
	private String smsDigest = "";
	private String createTime = "";
	private String text = "";
	private int mediaType = 0;
	/**
	 * An int, not a boolean; any value is stored, and the class gives no meaning to particular
	 * numbers.
	 */
	private int forwardable = 0;
	private FirePaMsgMediaBasic pic;
	private FirePaMsgMediaBasic audio;
	private FirePaMsgMediaBasic video;
	private FirePaMsgMediaArticle articalSingle;
	/**
	 * The array is stored and returned by reference with no copy, so writing an element through
	 * the getter changes this object. It may be null or empty.
	 */
	private FirePaMsgMediaArticle[] articalMult;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMsgUuid() {
		return msgUuid;
	}

	public void setMsgUuid(String msgUuid) {
		this.msgUuid = msgUuid;
	}

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}

	public String getSmsDigest() {
		return smsDigest;
	}

	public void setSmsDigest(String smsDigest) {
		this.smsDigest = smsDigest;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public int getForwardable() {
		return forwardable;
	}

	public void setForwardable(int forwardable) {
		this.forwardable = forwardable;
	}

	public FirePaMsgMediaBasic getPic() {
		return pic;
	}

	public void setPic(FirePaMsgMediaBasic pic) {
		this.pic = pic;
	}

	public FirePaMsgMediaBasic getAudio() {
		return audio;
	}

	public void setAudio(FirePaMsgMediaBasic audio) {
		this.audio = audio;
	}

	public FirePaMsgMediaBasic getVideo() {
		return video;
	}

	public void setVideo(FirePaMsgMediaBasic video) {
		this.video = video;
	}

	public FirePaMsgMediaArticle getArticalSingle() {
		return articalSingle;
	}

	public void setArticalSingle(FirePaMsgMediaArticle articalSingle) {
		this.articalSingle = articalSingle;
	}

	public FirePaMsgMediaArticle[] getArticalMult() {
		return articalMult;
	}

	public void setArticalMult(FirePaMsgMediaArticle[] articalMult) {
		this.articalMult = articalMult;
	}
}
