/*
 * Mutable holder for a share-ability callback that carries a result code, accontid and
 * sharedAbility, each read and written through its getter and setter.
 */
package cn.com.caltavan.ucs.tvcall.ocx.register;

public class ShareAbilityCallbackInfo {

	/**
	 * Starting values of -1 and empty strings mean an unset holder reads as -1 and "" rather than
	 * 0 or null.
	 */
	int result = -1;
	String accontid = "";
	String sharedAbility = "";

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getAccontid() {
		return accontid;
	}

	public void setAccontid(String accontid) {
		this.accontid = accontid;
	}

	public String getSharedAbility() {
		return sharedAbility;
	}

	public void setSharedAbility(String sharedAbility) {
		this.sharedAbility = sharedAbility;
	}
}
