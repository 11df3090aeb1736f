/*
 * Mutable holder for one menu entry: title and commandid strings plus priority and type ints.
 * Strings start as "" and ints as 0, and setters accept any value unchecked.
 */
package cn.com.caltavan.call.sdk.publicaccount.info;

public class ZwanPaMenuInfo {
	private String title = "";
	private String commandid = "";
	private int priority = 0;
	private int type = 0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCommandid() {
		return commandid;
	}

	public void setCommandid(String commandid) {
		this.commandid = commandid;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
