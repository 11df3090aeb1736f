/*
 * Describes one account entry with five strings (name, intro, logo URL, uuid, subscribe time) and
 * three ints. It is the element type of the PaInfo arrays in the list result holders.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaInfo {
	/**
	 * Accessor names follow the field names literally, giving getcName, setcPa_uuid and the like.
	 * Reflection-based mappers that expect other casing will not match them.
	 */
	private String cName = "";
	private String cIntro = "";
	private String cLogoUrl = "";
	private String cPa_uuid = "";
	private String subscribetime = "";
	/**
	 * The three ints default to 0. The codes they take are defined by the code that fills them.
	 */
	private int idtype = 0;
	private int recommendlevel = 0;
	private int suscribestatus = 0;

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getcIntro() {
		return cIntro;
	}

	public void setcIntro(String cIntro) {
		this.cIntro = cIntro;
	}

	public String getcLogoUrl() {
		return cLogoUrl;
	}

	public void setcLogoUrl(String cLogoUrl) {
		this.cLogoUrl = cLogoUrl;
	}

	public String getcPa_uuid() {
		return cPa_uuid;
	}

	public void setcPa_uuid(String cPa_uuid) {
		this.cPa_uuid = cPa_uuid;
	}

	public String getSubscribetime() {
		return subscribetime;
	}

	public void setSubscribetime(String subscribetime) {
		this.subscribetime = subscribetime;
	}

	public int getIdtype() {
		return idtype;
	}

	public void setIdtype(int idtype) {
		this.idtype = idtype;
	}

	public int getRecommendlevel() {
		return recommendlevel;
	}

	public void setRecommendlevel(int recommendlevel) {
		this.recommendlevel = recommendlevel;
	}

	public int getSuscribestatus() {
		return suscribestatus;
	}

	public void setSuscribestatus(int suscribestatus) {
		this.suscribestatus = suscribestatus;
	}
}
