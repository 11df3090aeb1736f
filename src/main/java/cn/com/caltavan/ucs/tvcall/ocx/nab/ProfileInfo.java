/*
 * Holds one user's profile as mutable fields with getters and setters: account data, names,
 * addresses, phone numbers, work details, email, icon, tags, signature, area and a byte gender. It
 * overlaps ContactAddressInfo but adds firstname, addr, tel and eContactBaseTag and lacks
 * contactid. No field is computed or validated. Every String starts as "" and gender as 0, so a
 * new instance returns no nulls. NabCallbackInfo and ProfileCallbackInfo each refer to one.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class ProfileInfo {
	private String accountid = "";
	private String userpassword = "";
	private String firstname = "";
	private String familyname = "";
	private String addr = "";
	private String tel = "";
	private String officetel = "";
	/**
	 * Stored as free text; no date format is parsed or enforced.
	 */
	private String birthdate = "";
	private String officeaddr = "";
	private String employer = "";
	private String duty = "";
	private String email = "";
	private String icon = "";
	/**
	 * Separate from eContactBaseTag; neither tag is updated automatically when other fields
	 * change.
	 */
	private String etag = "";
	private String signature = "";
	private String area = "";
	/**
	 * Its accessors are named geteContactBaseTag and seteContactBaseTag with a lowercase e, so
	 * name-based property lookups must use that form.
	 */
	private String eContactBaseTag = "";
	/**
	 * A byte, so stored codes range from -128 to 127; the meanings of the codes are not defined
	 * here.
	 */
	private byte gender = 0;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getUserpassword() {
		return userpassword;
	}

	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getFamilyname() {
		return familyname;
	}

	public void setFamilyname(String familyname) {
		this.familyname = familyname;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getOfficetel() {
		return officetel;
	}

	public void setOfficetel(String officetel) {
		this.officetel = officetel;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getOfficeaddr() {
		return officeaddr;
	}

	public void setOfficeaddr(String officeaddr) {
		this.officeaddr = officeaddr;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String geteContactBaseTag() {
		return eContactBaseTag;
	}

	public void seteContactBaseTag(String eContactBaseTag) {
		this.eContactBaseTag = eContactBaseTag;
	}

	public byte getGender() {
		return gender;
	}

	public void setGender(byte gender) {
		this.gender = gender;
	}
}
