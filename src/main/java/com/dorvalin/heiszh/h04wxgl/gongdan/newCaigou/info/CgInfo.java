/*
 * Code and name pair for one purchase type, bound from JSON by field name with no validation.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info;

/**
 * 采购类型（/open/user purchaseTypes）。
 */
public class CgInfo {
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
