/*
 * Mutable bean describing one contact: its identity, names, contact details, addresses and three
 * byte flags. Every field is public, so code can read or write it directly as well as through the
 * accessors, and the accessors add no checks.
 */
package cn.com.caltavan.ucs.tvcall.ocx.nab;

public class OfflineContactInfo {
	/**
	 * Most string fields start as empty strings, so a fresh instance returns "" from their getters
	 * rather than null.
	 */
	public String  contactid="";
	/**
	 * Unlike the other strings, this field has no initializer, so getUserpassword returns null
	 * until setUserpassword runs.
	 */
	public String userpassword;
	public String  accountid="";
	public String  duty="";
	public String  email="";
	public String  etag="";
	public String  firstLetter="";
	public String  name="";
	public String  nickName="";
	/**
	 * The byte fields commonflag, rcsflag and ability start at 0 and hold only -128 to 127. An int
	 * passed to a setter needs a cast, which keeps its low eight bits, so 300 becomes 44.
	 */
	public byte commonflag=0;
	public String  spellName="";
	public byte rcsflag=0;
	public String  iconFile="";
	public String  mobileId="";
	public byte ability=0;
	public String  officeAddr="";
	public String  birthDate="";
	public String  address="";	
	/**
	 * Nothing in this class derives this value from the other fields; it holds whatever was last
	 * assigned.
	 */
	public String displayAttrValue="";
	public String tel = "";
	public String officetel = "";
	public String hometel = "";

	
	
	/**
	 * Each accessor only copies a reference. A setter given null stores null and replaces the
	 * empty-string default.
	 */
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
	public String getContactid() {
		return contactid;
	}
	public void setContactid(String contactid) {
		this.contactid = contactid;
	}
	public String getUserpassword() {
		return userpassword;
	}
	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}
	public String getAccountid() {
		return accountid;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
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
	public String getEtag() {
		return etag;
	}
	public void setEtag(String etag) {
		this.etag = etag;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public byte getCommonflag() {
		return commonflag;
	}
	/**
	 * The parameter is a byte, so int constants need an explicit cast at the call site.
	 */
	public void setCommonflag(byte commonflag) {
		this.commonflag = commonflag;
	}
	public String getSpellName() {
		return spellName;
	}
	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}
	public byte getRcsflag() {
		return rcsflag;
	}
	public void setRcsflag(byte rcsflag) {
		this.rcsflag = rcsflag;
	}
	public String getIconFile() {
		return iconFile;
	}
	public void setIconFile(String iconFile) {
		this.iconFile = iconFile;
	}
	public String getMobileId() {
		return mobileId;
	}
	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}
	public byte getAbility() {
		return ability;
	}
	public void setAbility(byte ability) {
		this.ability = ability;
	}
	public String getOfficeAddr() {
		return officeAddr;
	}
	public void setOfficeAddr(String officeAddr) {
		this.officeAddr = officeAddr;
	}
	public String getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDisplayAttrValue() {
		return displayAttrValue;
	}
	public void setDisplayAttrValue(String displayAttrValue) {
		this.displayAttrValue = displayAttrValue;
	}
}
