/*
 * Holds one article of a message as eight private strings: a title, an author, four server link
 * paths, a text summary and a media id. Each accessor only reads or assigns its field, and every
 * field is null until set. ZwanPaMsgContent and ZwanPaRecMsgInfo keep lists of these for article
 * messages.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaMsgMediaArticle {

	/**标题**/
	private String title;
	/**作者**/
	private String author;
	/**缩略图服务器路径**/
	private String thumblink;
	/**原始图服务器路径**/
	private String originallink;
	/**正文服务器路径**/
	private String bodylink;
	/**原始链接服务器路径**/
	private String sourcelink;
	/**文本摘要**/
	private String maintext;
	/**媒体资源UUID**/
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
	/**
	 * The link fields are stored as given; nothing here builds, joins or checks a path or URL.
	 */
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
	public void setMediauuid(String mediauuid) {
		this.mediauuid = mediauuid;
	}	
	
}
