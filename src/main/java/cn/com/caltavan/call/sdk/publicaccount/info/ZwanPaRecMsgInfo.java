package cn.com.caltavan.call.sdk.publicaccount.info;

import cn.com.caltavan.call.sdk.publicaccount.IPublicAccount;

import java.util.List;

/**
 * 接收公众帐号消息体（收发消息共用）
 * 
 */
public class ZwanPaRecMsgInfo {
	

	/**
	 * 公众帐号Id
	 */
	private String paUuid;
	
	/**
	 * 消息附件类型
	 */
	private IPublicAccount.MediaTypeEnum mediaType ;
	
	/**
	 * 消息服务状态
	 */
	private IPublicAccount.PAStatusEnum activestatus ;
	
	/**
	 * 是否可转发
	 */
	private IPublicAccount.ForwardableEnum forwardable;		
	
	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 消息内容
	 */
	private String text;
	
	/**
	 * 聊天的账号URI
	 */
	private String userId;
	
	/**
	 * 消息uuid
	 */
	private String msgUuid;
	
	/**
	 * 消息摘要
	 */
	private String smsDigest;
	
	/**
	 * 单图文消息
	 * */
	private ZwanPaMsgMediaArticle articalSingle;
	
	/**
	 * 多图文消息
	 * */
	private List<ZwanPaMsgMediaArticle> articalMult;
	
	/**
	 * 附件
	 */
	private ZwanPaMsgMediaBasic media;

	/**
	 * @return 公众帐号Id
	 */
	public String getPaUuid() {
		// Unlike ZwanPaMsgContent, status, type and forwardability here are IPublicAccount enums.
		// Unset means null, not 0.
		return paUuid;
	}

	/**
	 * 设置公众帐号Id
	 * @param paUuid 公众帐号Id
	 */
	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}

	/**
	 * @return 消息附件类型
	 */
	public IPublicAccount.MediaTypeEnum getMediaType() {
		// The media type decides which of text, articalSingle, articalMult or media holds the
		// content. Nothing stops several from being set at once.
		return mediaType;
	}

	/**
	 * 设置消息附件类型
	 * @param mediaType 消息附件类型
	 */
	public void setMediaType(IPublicAccount.MediaTypeEnum mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * @return 消息服务状态
	 */
	public IPublicAccount.PAStatusEnum getActivestatus() {
		return activestatus;
	}

	/**
	 * 设置消息服务状态
	 * @param activestatus 消息服务状态
	 */
	public void setActivestatus(IPublicAccount.PAStatusEnum activestatus) {
		this.activestatus = activestatus;
	}

	/**
	 * @return 是否可转发
	 */
	public IPublicAccount.ForwardableEnum getForwardable() {
		return forwardable;
	}

	/**
	 * 设置是否可转发
	 * @param forwardable 是否可转发
	 */
	public void setForwardable(IPublicAccount.ForwardableEnum forwardable) {
		this.forwardable = forwardable;
	}

	/**
	 * @return 创建时间
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * 设置创建时间
	 * @param createTime 创建时间
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return 消息内容
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置消息内容
	 * @param text 消息内容
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return 聊天的账号URI
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 设置聊天的账号URI
	 * @param userId 聊天的账号URI
	 */
	public void setUserId(String userId) {
		// The URI of the account being chatted with. It is stored without any format check.
		this.userId = userId;
	}

	/**
	 * @return 消息uuid
	 */
	public String getMsgUuid() {
		return msgUuid;
	}

	/**
	 * 设置消息uuid
	 * @param msgUuid 消息uuid
	 */
	public void setMsgUuid(String msgUuid) {
		this.msgUuid = msgUuid;
	}

	/**
	 * @return 消息摘要
	 */
	public String getSmsDigest() {
		return smsDigest;
	}

	/**
	 * 设置消息摘要
	 * @param smsDigest 消息摘要
	 */
	public void setSmsDigest(String smsDigest) {
		this.smsDigest = smsDigest;
	}

	/**
	 * @return 单图文消息
	 */
	public ZwanPaMsgMediaArticle getArticalSingle() {
		return articalSingle;
	}

	/**
	 * 设置单图文消息
	 * @param articalSingle 单图文消息
	 */
	public void setArticalSingle(ZwanPaMsgMediaArticle articalSingle) {
		// Single and multiple articles are separate fields. Setting one leaves the other as it
		// was.
		this.articalSingle = articalSingle;
	}

	/**
	 * @return 多图文消息
	 */
	public List<ZwanPaMsgMediaArticle> getArticalMult() {
		// Returns the stored list itself. Changes made through it change this object.
		return articalMult;
	}

	/**
	 * 设置多图文消息
	 * @param articalMult 多图文消息
	 */
	public void setArticalMult(List<ZwanPaMsgMediaArticle> articalMult) {
		// Keeps the caller's list reference. Later edits by the caller show through here.
		this.articalMult = articalMult;
	}

	/**
	 * @return 附件
	 */
	public ZwanPaMsgMediaBasic getMedia() {
		return media;
	}

	/**
	 * 设置附件
	 * @param media 附件
	 */
	public void setMedia(ZwanPaMsgMediaBasic media) {
		this.media = media;
	}

}
