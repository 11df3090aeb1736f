/*
 * Holds the per-contact state for one contact sync task: the contact and account it belongs to,
 * the local and server ETags, a task status and an ETag comparison result, each read and written
 * by a plain getter and setter with no checks.
 */
package cn.com.caltavan.call.sdk.nab.sync;

/**
 * 数据同步任务信息
 * 
 * 
 */
public class ContactSyncTaskInfo {
	//联系人ID
	private String contactId;
	
	//本地Etag
	private String localEtag = "";
	
	//服务器Etag
	private String remoteEtag = "";
	
	//同步任务状态
	private int localStatus = 0;
	
	//比较结果
	private int etagCompare = 0;
	
	/**
	 * Unlike the ETags, accountid and contactId start as null, so a caller reading them before a
	 * setter runs gets null rather than an empty string.
	 */
	private String accountid;

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getLocalEtag() {
		return localEtag;
	}

	public void setLocalEtag(String localEtag) {
		this.localEtag = localEtag;
	}

	public String getRemoteEtag() {
		return remoteEtag;
	}

	public void setRemoteEtag(String remoteEtag) {
		this.remoteEtag = remoteEtag;
	}

	public int getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}

	public int getEtagCompare() {
		return etagCompare;
	}

	public void setEtagCompare(int etagCompare) {
		this.etagCompare = etagCompare;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

}
