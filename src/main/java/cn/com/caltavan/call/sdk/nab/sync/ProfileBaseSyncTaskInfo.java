/*
 * Carries sync state keyed by an account id rather than a contact: local and server ETags, a task
 * status and an ETag comparison result, all set and read through unchecked accessors.
 */
package cn.com.caltavan.call.sdk.nab.sync;

/**
 *描述: 根据用户账号(accountid) 作为同步的任务信息
 */
public class ProfileBaseSyncTaskInfo {
	/**
	 * Null until setAccountid runs, while both ETags start as empty strings and both int fields
	 * start at 0.
	 */
	private String accountid;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	//本地Etag
	private String localEtag = "";
	
	//服务器Etag
	private String remoteEtag = "";
	
	//同步任务状态
	private int localStatus = 0;
	
	//比较结果
	private int etagCompare = 0;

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

}
