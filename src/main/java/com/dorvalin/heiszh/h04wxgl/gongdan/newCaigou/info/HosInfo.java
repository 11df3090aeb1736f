/*
 * One hospital from the purchase platform's user data, with id, name, mobile and address as
 * strings. Values are bound by field name when parsed from JSON, so the field names must match the
 * response keys.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan.newCaigou.info;

/**
 * 采购平台 /open/user 的医院。
 */
public class HosInfo {
	private String id;
	private String name;
	private String mobile;
	private String address;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
