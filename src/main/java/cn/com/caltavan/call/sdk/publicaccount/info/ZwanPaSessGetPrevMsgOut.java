/*
 * Bundles the result of fetching earlier messages: a count, a list of ZwanPaMsgContent, a result
 * string and the account id.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

import java.util.List;

public class ZwanPaSessGetPrevMsgOut {
	/** 总共返回的消息数目 **/
	private int msgnum;
	/** 消息内容 **/
	private List<ZwanPaMsgContent> zwanPaMsgContents;
	/** 结果 **/
	private String result;
	/** 公众账号uuid **/
	private String paUuid;
	
	/**
	 * msgnum is set independently of the list, so it need not equal zwanPaMsgContents.size(); the
	 * list getter returns the stored reference.
	 */
	public int getMsgnum() {
		return msgnum;
	}
	public void setMsgnum(int msgnum) {
		this.msgnum = msgnum;
	}
	public List<ZwanPaMsgContent> getZwanPaMsgContents() {
		return zwanPaMsgContents;
	}
	public void setZwanPaMsgContents(List<ZwanPaMsgContent> zwanPaMsgContents) {
		this.zwanPaMsgContents = zwanPaMsgContents;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	/**获取公众账号uuid **/
	public String getPaUuid() {
		return paUuid;
	}
	/**设置公众账号uuid **/
	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}	
}
