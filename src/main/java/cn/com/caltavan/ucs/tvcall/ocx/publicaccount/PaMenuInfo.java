/*
 * One menu entry: a command id and title as strings, plus priority and type as ints defaulting to
 * 0. It serves both as a top-level entry and as a submenu entry.
 */
package cn.com.caltavan.ucs.tvcall.ocx.publicaccount;

public class PaMenuInfo {
	private String commandid = "";
	private String title = "";
	private int priority = 0;
	private int type = 0;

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
