/*
 * Holds a received location message: an identifier, coordinates, place name, radius, send time,
 * sender address and an int receipt value. Every value except receipt is text, so callers must
 * parse numbers themselves. All strings default to "".
 */
package cn.com.caltavan.ucs.tvcall.ocx.message;

public class SingleRecvLocationInfo {
	private String messageId = "";
	/**
	 * The field and its accessors are spelled latidute, so any code that looks them up by name
	 * must use that spelling. The text is stored unparsed and unchecked.
	 */
	private String latidute = "";
	private String longitude = "";
	private String locationName = "";
	private String radius = "";
	private String sendTime = "";
	private String senderUrl = "";
	private int receipt = 0;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getLatidute() {
		return latidute;
	}

	public void setLatidute(String latidute) {
		this.latidute = latidute;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getSenderUrl() {
		return senderUrl;
	}

	public void setSenderUrl(String senderUrl) {
		this.senderUrl = senderUrl;
	}

	public int getReceipt() {
		return receipt;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}
}
