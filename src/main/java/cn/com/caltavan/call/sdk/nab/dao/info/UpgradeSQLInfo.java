/*
 * Pairs an oldVersion and a newVersion int, both defaulting to 0, with a list of SQL strings.
 */
package cn.com.caltavan.call.sdk.nab.dao.info;

import java.util.ArrayList;
import java.util.List;

public class UpgradeSQLInfo {
	private int oldVersion = 0;
	private int newVersion = 0;
	private List<String> sqlList = new ArrayList<String>();

	public int getOldVersion() {
		return oldVersion;
	}

	public void setOldVersion(int oldVersion) {
		this.oldVersion = oldVersion;
	}

	public int getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(int newVersion) {
		this.newVersion = newVersion;
	}

	/**
	 * Returns the live list, not a copy, so callers adding to it change this object; setSqlList
	 * can also replace it with null.
	 */
	public List<String> getSqlList() {
		return sqlList;
	}

	public void setSqlList(List<String> sqlList) {
		this.sqlList = sqlList;
	}
}
