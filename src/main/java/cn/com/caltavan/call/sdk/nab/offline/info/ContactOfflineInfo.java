/*
 * Contact snapshot holding account and contact ids with address, birth date, email, family name,
 * nickname and three phone numbers, all strings that start empty.
 */
package cn.com.caltavan.call.sdk.nab.offline.info;

/**
 * Unlike ContactExtendInfo and UserProfileInfo, this class has no int field, so gender has no
 * place in this record.
 */
public class ContactOfflineInfo {
	private String accountid = "";
	private String contactid = "";
	private String addr = "";
	private String birthdate = "";
	private String email = "";
	private String familyname = "";
	/**
	 * nickName is camel case while the other multiword fields, such as familyname and officetel,
	 * are not; bean property names follow the accessors as written.
	 */
	private String nickName = "";
	/**
	 * tel, officetel and hometel are separate fields; UserProfileInfo has tel and officetel but no
	 * hometel.
	 */
	private String tel = "";
	private String officetel = "";
	private String hometel = "";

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

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFamilyname() {
		return familyname;
	}

	public void setFamilyname(String familyname) {
		this.familyname = familyname;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public String getHometel() {
		return hometel;
	}

	public void setHometel(String hometel) {
		this.hometel = hometel;
	}
}
