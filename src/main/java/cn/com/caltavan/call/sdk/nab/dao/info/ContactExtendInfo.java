/*
 * Extended contact profile that holds an accountid and contactid with birth date, area, signature,
 * email, employer, duty, office address and phone, icon, three tag strings and gender. Text fields
 * start as empty strings, so getters return null only after a setter was given null.
 */
package cn.com.caltavan.call.sdk.nab.dao.info;

public class ContactExtendInfo {
	private String accountid = "";
	private String contactid = "";
	/**
	 * birthdate is a String, so no date format is enforced here.
	 */
	private String birthdate = "";
	private String area = "";
	private String signature = "";
	private String email = "";
	private String employer = "";
	private String duty = "";
	private String officeaddr = "";
	private String officetel = "";
	private String icon = "";
	/**
	 * etag, remotetag and localtag are opaque strings here; this class never compares or updates
	 * them, so any sync logic lives in the code that reads them.
	 */
	private String etag = "";
	private String remotetag = "";
	private String localtag = "";
	/**
	 * gender is an int defaulting to 0, and this class defines no named values for it.
	 */
	private int gender = 0;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getContactid() {
		return contactid;
	}

	public void setContactid(String contactid) {
		this.contactid = contactid;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmployer() {
		return employer;
	}

	public void setEmployer(String employer) {
		this.employer = employer;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getOfficeaddr() {
		return officeaddr;
	}

	public void setOfficeaddr(String officeaddr) {
		this.officeaddr = officeaddr;
	}

	public String getOfficetel() {
		return officetel;
	}

	public void setOfficetel(String officetel) {
		this.officetel = officetel;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public String getRemotetag() {
		return remotetag;
	}

	public void setRemotetag(String remotetag) {
		this.remotetag = remotetag;
	}

	public String getLocaltag() {
		return localtag;
	}

	public void setLocaltag(String localtag) {
		this.localtag = localtag;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
