/*
 * Code and name pair for one requirement type, bound from JSON by field name with no checks.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info;

/**
 * 需求类型（/open/user requirementTypes）。
 */
public class XqInfo {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
