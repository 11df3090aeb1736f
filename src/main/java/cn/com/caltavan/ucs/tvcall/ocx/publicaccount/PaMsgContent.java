/*
 * Holds one account message: five strings for time, ids, digest and text; four int flags and
 * counts; an article array; and four PaMsgMediaBasic slots for audio, video, picture and vcard.
 * The class never checks mediatype against which slot is filled, so a reader should check for null
 * in whichever slot it expects.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaMsgContent {
	private String createtime = "";
	private String msguuid = "";
	private String pauuid = "";
	private String smsdigest = "";
	private String text = "";
	/**
	 * mediatype, activestatus and forwardable all default to 0. Their codes are defined by whoever
	 * fills the object.
	 */
	private int mediatype = 0;
	private int activestatus = 0;
	private int forwardable = 0;
	/**
	 * articanum is set separately from the artical array below and is not kept equal to its
	 * length.
	 */
	private int articanum = 0;
	/**
	 * Null until set. The element type PaMsgMediaArticle is used here but its fields are defined
	 * elsewhere.
	 */
	private PaMsgMediaArticle[] artical;
	/**
	 * All four media slots share the PaMsgMediaBasic type and start null. Only those that are set
	 * hold data.
	 */
	private PaMsgMediaBasic audio;
	private PaMsgMediaBasic video;
	private PaMsgMediaBasic pic;
	private PaMsgMediaBasic vcard;

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getMsguuid() {
		return msguuid;
	}

	public void setMsguuid(String msguuid) {
		this.msguuid = msguuid;
	}

	public String getPauuid() {
		return pauuid;
	}

	public void setPauuid(String pauuid) {
		this.pauuid = pauuid;
	}

	public String getSmsdigest() {
		return smsdigest;
	}

	public void setSmsdigest(String smsdigest) {
		this.smsdigest = smsdigest;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getMediatype() {
		return mediatype;
	}

	public void setMediatype(int mediatype) {
		this.mediatype = mediatype;
	}

	public int getActivestatus() {
		return activestatus;
	}

	public void setActivestatus(int activestatus) {
		this.activestatus = activestatus;
	}

	public int getForwardable() {
		return forwardable;
	}

	public void setForwardable(int forwardable) {
		this.forwardable = forwardable;
	}

	public int getArticanum() {
		return articanum;
	}

	public void setArticanum(int articanum) {
		this.articanum = articanum;
	}

	public PaMsgMediaArticle[] getArtical() {
		return artical;
	}

	public void setArtical(PaMsgMediaArticle[] artical) {
		this.artical = artical;
	}

	public PaMsgMediaBasic getAudio() {
		return audio;
	}

	public void setAudio(PaMsgMediaBasic audio) {
		this.audio = audio;
	}

	public PaMsgMediaBasic getVideo() {
		return video;
	}

	public void setVideo(PaMsgMediaBasic video) {
		this.video = video;
	}

	public PaMsgMediaBasic getPic() {
		return pic;
	}

	public void setPic(PaMsgMediaBasic pic) {
		this.pic = pic;
	}

	public PaMsgMediaBasic getVcard() {
		return vcard;
	}

	public void setVcard(PaMsgMediaBasic vcard) {
		this.vcard = vcard;
	}
}
