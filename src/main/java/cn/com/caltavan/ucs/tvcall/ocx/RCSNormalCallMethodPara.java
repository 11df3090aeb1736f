/*
 * Carries a call type code and up to four number strings. The fields are public, so the getter and
 * setter pairs and direct field access read and write the same values.
 */
package cn.com.caltavan.ucs.tvcall.ocx;

public class RCSNormalCallMethodPara
{
	public int iType;
	public String cNumber1;
	public String cNumber2;
	public String cNumber3;
	public String cNumber4;
	
	/**
	 * Starts with type 0 and all four numbers empty rather than null, so a caller can read any of
	 * them before setting it without a null check.
	 */
	public RCSNormalCallMethodPara()
	{
		iType = 0;
		cNumber1 = "";
		cNumber2 = "";
		cNumber3 = "";
		cNumber4 = "";
	}

	public int getiType() {
		return iType;
	}

	public void setiType(int iType) {
		this.iType = iType;
	}

	public String getcNumber1() {
		return cNumber1;
	}

	public void setcNumber1(String cNumber1) {
		this.cNumber1 = cNumber1;
	}

	public String getcNumber2() {
		return cNumber2;
	}

	public void setcNumber2(String cNumber2) {
		this.cNumber2 = cNumber2;
	}

	public String getcNumber3() {
		return cNumber3;
	}

	public void setcNumber3(String cNumber3) {
		this.cNumber3 = cNumber3;
	}

	public String getcNumber4() {
		return cNumber4;
	}

	public void setcNumber4(String cNumber4) {
		this.cNumber4 = cNumber4;
	}




	
}
