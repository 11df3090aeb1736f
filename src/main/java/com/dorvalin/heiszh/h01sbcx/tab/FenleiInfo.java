/*
 * Plain holder for one category row, with its numeric id, parent id and display name filled
 * through setters.
 */
package com.dorvalin.heiszh.h01sbcx.tab;

/**
 * 设备分类（GetEquType 的一行）
 */
public class FenleiInfo {
	private int id;
	private int ParentID;
	private String ClassName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}
}
