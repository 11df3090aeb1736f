/*
 * Holds the same account-keyed sync state as ProfileBaseSyncTaskInfo, with identical fields,
 * defaults and plain accessors, but the two classes share no supertype, so one cannot be passed
 * where the other is expected.
 */
package cn.com.caltavan.call.sdk.nab.sync;

public class ProfileSyncTaskInfo {

	/**
	 * Null until set, and the getter never substitutes a default, unlike the ETag fields that
	 * begin as empty strings.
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
