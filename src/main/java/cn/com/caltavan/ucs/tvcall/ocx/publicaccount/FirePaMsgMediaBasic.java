/*
 * Holds the descriptive fields of one media item (title, size, duration, type and two links) as
 * plain strings with getters and setters. No method checks, parses or converts a value.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class FirePaMsgMediaBasic {
	/**
	 * Every field starts as an empty string rather than null. Size and duration stay strings, so
	 * callers must parse them themselves. A setter given null stores null.
	 */
	private String title = "";
	private String fileSize = "";
	private String duration = "";
	private String fileType = "";
	private String thumbLink = "";
	private String originalLink = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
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
}
