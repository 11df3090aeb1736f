/*
 * Holds the descriptive and status data of one public account as plain fields, mostly strings with
 * a few int codes, and gives each field a getter and setter that only read or assign it. The
 * fields are public, so callers can read or write them directly as well as through the accessors,
 * and both routes reach the same storage. No method here validates, converts or copies anything,
 * and ZwanPaSessGetPubDetailOut carries one of these as its detail payload.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaDetailInfo {

	/**公众账号ID**/
	public String cPa_uuid;
	/**公众账号名称**/
	public String cName;
	/**公众账号公司主体**/
	public String cCompany;
	/**主体类型:0:个人；1：公司**/
	public int idtype;
	/**公众账号简介**/
	public String cIntro;
	/**公众账号推送信息类型**/
	public String cType;
	/**公众账号加V了类型加V级别**/
	public int recommendlevel;
	/**加V时间:yyyy-MM-dd HH:mm:ss**/
	public String updatetime;
	/**账号类型：0：公众账号，2：服务号，3：BOSS号**/
	public int memutype;
	/**菜单修改时间：时间戳**/
	public String menutimestamp;
	
	/**关注/取消关注状态**/
	public int subscribestatus;
	/**接收状态**/
	public int acceptstatus;
	/**服务状态**/
	public int activestatus;
	
	/**公众账号电话**/
	public String tel;
	/**公众账号电话可见性**/
	public int telCap;
	/**公众账号邮箱**/
	public String email;
	/**公众账号邮编**/
	public String zip;
	/**公众账号地址**/
	public String addr;
	/**公众账号web**/
	public String field;	
	/**公众账号logo**/
	public String logo;
	/**公众账号qrcode**/
	public String qrcode;
	
	
	public String getcPa_uuid() {
		return cPa_uuid;
	}
	public void setcPa_uuid(String cPa_uuid) {
		this.cPa_uuid = cPa_uuid;
	}
	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	public String getcCompany() {
		return cCompany;
	}
	public void setcCompany(String cCompany) {
		this.cCompany = cCompany;
	}
	/**
	 * idtype is an int, so an instance never given a value reads 0, the same value as the first
	 * code in the field comment; nothing here tells an unset value apart from that code.
	 */
	public int getIdtype() {
		return idtype;
	}
	public void setIdtype(int idtype) {
		this.idtype = idtype;
	}
	public String getcIntro() {
		return cIntro;
	}
	public void setcIntro(String cIntro) {
		this.cIntro = cIntro;
	}
	
	public String getcType() {
		return cType;
	}
	public void setcType(String cType) {
		this.cType = cType;
	}
	public int getRecommendlevel() {
		return recommendlevel;
	}
	public void setRecommendlevel(int recommendlevel) {
		this.recommendlevel = recommendlevel;
	}
	/**
	 * updatetime and menutimestamp are kept as raw strings; no code here parses or checks their
	 * format, so a malformed value is stored and returned unchanged.
	 */
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * memutype, like the three status ints below, reads 0 when unset and accepts any int,
	 * including values outside the codes listed in its field comment.
	 */
	public int getMemutype() {
		return memutype;
	}
	public void setMemutype(int memutype) {
		this.memutype = memutype;
	}
	public String getMenutimestamp() {
		return menutimestamp;
	}
	public void setMenutimestamp(String menutimestamp) {
		this.menutimestamp = menutimestamp;
	}
	public int getSubscribestatus() {
		return subscribestatus;
	}
	public void setSubscribestatus(int subscribestatus) {
		this.subscribestatus = subscribestatus;
	}
	public int getAcceptstatus() {
		return acceptstatus;
	}
	public void setAcceptstatus(int acceptstatus) {
		this.acceptstatus = acceptstatus;
	}

	public int getActivestatus() {
		return activestatus;
	}
	public void setActivestatus(int activestatus) {
		this.activestatus = activestatus;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public int getTelCap() {
		return telCap;
	}
	public void setTelCap(int telCap) {
		this.telCap = telCap;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}	
	
}
