/*
 * Holds one message as a flat record: text and ids as strings, a mediatype int code, and separate
 * slots for an article list and for audio, video, picture and vcard media. Each accessor only
 * reads or assigns its field, so a caller can fill several media slots at once, and no code here
 * ties the filled slot to mediatype. ZwanPaSessGetPrevMsgOut returns a list of these.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

import java.util.List;

public class ZwanPaMsgContent {

	/**文本**/
	private String text;
	/**推送信息uuid**/
	private String msguuid;
	/**消息摘要**/
	private String smsdigest;
	/**是否可转发**/
	private int forwardable;
	/**文章数量**/
	private int articanum;
	/**服务状态**/
	private int activestatus;
	/**创建时间:yyyy-MM-dd HH:mm:ss*/
	private String createtime;
	/**媒体类型：1：文本，2：图文，3：图片，4：语音，5：视频，6：电子名片**/
	private int mediatype;
	/**文章列表**/
	private List<ZwanPaMsgMediaArticle> articalList;
	/**语音**/
	private ZwanPaMsgMediaBasic audio;
	/**视频**/
	private ZwanPaMsgMediaBasic video;
	/**图片**/
	private ZwanPaMsgMediaBasic pic;
	/**电子名片**/
	private ZwanPaMsgMediaBasic vcard;
	
	/**公众账号ID**/
	private String pa_uuid;
	
	
	/**
	 * mediatype accepts any int and reads 0 until set, which matches none of the codes listed in
	 * its field comment.
	 */
	public int getMediatype() {
		return mediatype;
	}
	public void setMediatype(int mediatype) {
		this.mediatype = mediatype;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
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
	public String getMsguuid() {
		return msguuid;
	}
	public void setMsguuid(String msguuid) {
		this.msguuid = msguuid;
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
	/**
	 * articanum is stored separately from articalList, so it may differ from the list's size.
	 */
	public int getArticanum() {
		return articanum;
	}
	public void setArticanum(int articanum) {
		this.articanum = articanum;
	}
	/**
	 * The getter returns the stored list reference itself, so changes made through it show up in
	 * this object.
	 */
	public List<ZwanPaMsgMediaArticle> getArticalList() {
		return articalList;
	}
	public void setArticalList(List<ZwanPaMsgMediaArticle> articalList) {
		this.articalList = articalList;
	}
	public ZwanPaMsgMediaBasic getAudio() {
		return audio;
	}
	public void setAudio(ZwanPaMsgMediaBasic audio) {
		this.audio = audio;
	}
	public ZwanPaMsgMediaBasic getVideo() {
		return video;
	}
	public void setVideo(ZwanPaMsgMediaBasic video) {
		this.video = video;
	}
	public ZwanPaMsgMediaBasic getPic() {
		return pic;
	}
	public void setPic(ZwanPaMsgMediaBasic pic) {
		this.pic = pic;
	}
	public ZwanPaMsgMediaBasic getVcard() {
		return vcard;
	}
	public void setVcard(ZwanPaMsgMediaBasic vcard) {
		this.vcard = vcard;
	}
	public String getPa_uuid() {
		return pa_uuid;
	}
	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}
}
