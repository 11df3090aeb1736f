/*
 * Carries only a contact id, which starts as an empty string, not null.
 */
package cn.com.caltavan.ucs.tvcall.ocx.precall;

/**
 *	释放RCS消息通道
 */
public class PrecallReleaseInfo {
	private String contactId = "";
	
	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
}
