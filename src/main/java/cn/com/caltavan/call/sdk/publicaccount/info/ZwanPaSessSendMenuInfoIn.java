/*
 * Mutable input holder for one menu action: paUuid, commandid and title strings plus an int type,
 * matching the title, commandid and type of ZwanPaMenuInfo. Strings default to "" and type to 0.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaSessSendMenuInfoIn {
	private String paUuid = "";
	private String commandid = "";
	private String title = "";
	private int type = 0;

	public String getPaUuid() {
		return paUuid;
	}

	public void setPaUuid(String paUuid) {
		this.paUuid = paUuid;
	}

	public String getCommandid() {
		return commandid;
	}

	public void setCommandid(String commandid) {
		this.commandid = commandid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
