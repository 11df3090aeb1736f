/*
 * Holds the detail record that FirePaSessGetPubDetailResultInfo carries: twenty-one public fields,
 * fourteen strings and seven ints, each with a getter and setter. None of the accessors checks,
 * converts or trims a value, so whatever is assigned, directly or through a setter, is read back
 * unchanged.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaDetailInfo {
	 public String cPa_uuid;
	 public String cName;
	 public String cCompany;
	 /**
	  * Like every int field here, idtype reads 0 until set, so a 0 cannot be told apart from a
	  * value never assigned.
	  */
	 public int idtype;
	 public String cIntro;
	 public String cType;
	 public int recommendlevel;
	 /**
	  * updatetime and menutimestamp are plain strings; no format is parsed or checked here.
	  */
	 public String updatetime;
	 public int memutype;
	 public String menutimestamp;
	 /**
	  * The three status fields are raw ints with no range or named values defined in this class.
	  */
	 public int subscribestatus;
	 public int acceptstatus;
	 public int activestatus;
	 public String tel;
	 public int telCap;
	 public String email;
	 public String zip;
	 public String addr;
	 public String field;
	 public String logo;
	 public String qrcode;
	 /**
	  * Accessor names keep the field's lowercase c after get or set, as in getcPa_uuid and
	  * setcName.
	  */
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
		public String getUpdatetime() {
			return updatetime;
		}
		public void setUpdatetime(String updatetime) {
			this.updatetime = updatetime;
		}
		/**
		 * The accessor pair follows the field's own spelling, memutype.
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
		/**
		 * telCap is an int, not a boolean; any int is stored and returned as given.
		 */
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
		/**
		 * Like every setter here, stores the argument as passed, null included.
		 */
		public void setQrcode(String qrcode) {
			this.qrcode = qrcode;
		}

		
	    
	

}
