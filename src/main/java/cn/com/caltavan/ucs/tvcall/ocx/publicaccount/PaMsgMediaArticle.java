/*
 * Holds one article as eight private strings (title, author, four fields named with link, maintext
 * and mediauuid), each reachable only through its getter and setter.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaMsgMediaArticle {

	/**
	 * Every field starts null, and no setter checks or trims its argument.
	 */
	private String title;
	private String author;
	private String thumblink;
	private String originallink;
	private String bodylink;
	private String sourcelink;
	private String maintext;
	private String mediauuid;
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
	public String getThumblink() {
		return thumblink;
	}
	public void setThumblink(String thumblink) {
		this.thumblink = thumblink;
	}
	public String getOriginallink() {
		return originallink;
	}
	public void setOriginallink(String originallink) {
		this.originallink = originallink;
	}
	public String getBodylink() {
		return bodylink;
	}
	/**
	 * The link fields are kept as plain strings; nothing here parses them or checks their form.
	 */
	public void setBodylink(String bodylink) {
		this.bodylink = bodylink;
	}
	public String getSourcelink() {
		return sourcelink;
	}
	public void setSourcelink(String sourcelink) {
		this.sourcelink = sourcelink;
	}
	public String getMaintext() {
		return maintext;
	}
	public void setMaintext(String maintext) {
		this.maintext = maintext;
	}
	public String getMediauuid() {
		return mediauuid;
	}
	/**
	 * mediauuid is stored as given; this class does not generate or validate it.
	 */
	public void setMediauuid(String mediauuid) {
		this.mediauuid = mediauuid;
	}
	
	
	
	
	
	
	
	
}
