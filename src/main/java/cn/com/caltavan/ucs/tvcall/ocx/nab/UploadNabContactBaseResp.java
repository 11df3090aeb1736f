/*
 * Bean holding a session id, an operation type, a result code, an account id and an etag. The
 * fields are private, so callers reach them only through the accessors.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class UploadNabContactBaseResp
{
    private String sessionid;
    /**
     * The int fields default to 0 and the strings to null. Setters store any value without range
     * checks.
     */
    private int opertype;
    private int result;
    private String accountid;
    private String etag;
    
    public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public int getOpertype() {
		return opertype;
	}
	public void setOpertype(int opertype) {
		this.opertype = opertype;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getAccountid() {
		return accountid;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	public String getEtag() {
		return etag;
	}
	public void setEtag(String etag) {
		this.etag = etag;
	}
	
	
}
