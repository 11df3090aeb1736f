/*
 * Holds the same seven string fields as GroupChatSendLocInfo: chat id, cPIMcc, latidute,
 * longitude, location name, radius and message id. Each starts empty and is stored unchanged by
 * its setter.
 */
package cn.com.caltavan.ucs.tvcall.ocx.groupsm;

public class SessGCSendLocInfo {
	private String chatId = "";
	private String cPIMcc = "";
	/**
	 * Coordinates and radius are text, and nothing parses them, so a malformed value is kept and
	 * returned as given.
	 */
	private String latidute = "";
	private String longitude = "";
	private String locationName = "";
	private String radius = "";
	private String messageId = "";

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getCPIMcc() {
		return cPIMcc;
	}

	public void setCPIMcc(String cPIMcc) {
		this.cPIMcc = cPIMcc;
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

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
