/*
 * Plain mutable holder for a department's id and name, filled through its setters. Both fields
 * stay null until they are set.
 */
package com.dorvalin.heiszh.h01sbcx.tab;

/**
 * 科室（GetDepartment 的一行）
 */
public class KeshiInfo {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
