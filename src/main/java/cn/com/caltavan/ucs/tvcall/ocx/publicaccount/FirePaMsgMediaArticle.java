/*
 * Describes one article item: a title, an author, several link strings, main text and a media
 * identifier, each with a getter and setter. FirePaMsgContentRecvInfo holds one of these on its
 * own and also an array of them. Every field is a String that starts as "" and is stored
 * unchanged. Links are not parsed or checked as URLs, so any text is accepted.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaMsgMediaArticle {
	private String title = "";
	private String author = "";
	private String thumbLink = "";
	private String originalLink = "";
	private String bodyLink = "";
	private String sourceLink = "";
	private String mainText = "";
	private String mediaUuid = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getThumbLink() {
		return thumbLink;
	}

	public void setThumbLink(String thumbLink) {
		this.thumbLink = thumbLink;
	}

	public String getOriginalLink() {
		return originalLink;
	}

	public void setOriginalLink(String originalLink) {
		this.originalLink = originalLink;
	}

	public String getBodyLink() {
		return bodyLink;
	}

	public void setBodyLink(String bodyLink) {
		this.bodyLink = bodyLink;
	}

	public String getSourceLink() {
		return sourceLink;
	}

	public void setSourceLink(String sourceLink) {
		this.sourceLink = sourceLink;
	}

	public String getMainText() {
		return mainText;
	}

	public void setMainText(String mainText) {
		this.mainText = mainText;
	}

	public String getMediaUuid() {
		return mediaUuid;
	}

	public void setMediaUuid(String mediaUuid) {
		this.mediaUuid = mediaUuid;
	}
}
