/*
 * Describes one media file with private string fields for its links, title, size, duration, file
 * type, owning account id, creation time and media id. ZwanPaMsgContent uses this one type for its
 * audio, video, picture and vcard slots, so the same set of fields describes each kind of media.
 * Each accessor only reads or assigns its field.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaMsgMediaBasic {
	
	/**缩率图服务器路径**/
	private String thumblink;
	/**原始图服务器路径**/
	private String originallink;
	/**标题**/
	private String title;
	/**文件大小（图片为字节）**/
	private String filesize;
	/**文件时长**/
	private String duration;
	/**文件类型:PNG GIF BMP JPG TIFF**/
	private String filetype;
	/**公众账号UUID**/
	private String pauuid;
	/**创建时间yyyy-MM-dd HH:mm:ss**/
	private String createtime;
	/**媒体资源UUID**/
	private String mediauuid;
	
	
	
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * filesize and duration are strings; no code here converts them to numbers, so a caller that
	 * needs a number has to parse them and handle empty or non-numeric values.
	 */
	public String getFilesize() {
		return filesize;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	/**
	 * filetype is stored as given, without being checked against the formats listed in its field
	 * comment.
	 */
	public String getFiletype() {
		return filetype;
	}
	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}
	public String getPauuid() {
		return pauuid;
	}
	public void setPauuid(String pauuid) {
		this.pauuid = pauuid;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getMediauuid() {
		return mediauuid;
	}
	public void setMediauuid(String mediauuid) {
		this.mediauuid = mediauuid;
	}	

}
