/*
 * Holds one media item's links, title, size, duration, file type, owning account uuid, creation
 * time and media uuid, all as strings defaulting to empty. It is the type of each media slot in
 * PaMsgContent.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaMsgMediaBasic {
	/**
	 * The accessors keep this exact spelling (getThumblingk, setThumblingk). Renaming the field
	 * means renaming them and every caller.
	 */
	private String thumblingk = "";
	private String originallink = "";
	private String title = "";
	/**
	 * Size and duration are strings, not numbers, so callers must parse them. An empty string is
	 * the unset default.
	 */
	private String filesize = "";
	private String duration = "";
	private String filetype = "";
	private String pauuid = "";
	private String createtime = "";
	private String mediauuid = "";

	public String getThumblingk() {
		return thumblingk;
	}

	public void setThumblingk(String thumblingk) {
		this.thumblingk = thumblingk;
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
