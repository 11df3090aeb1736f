package com.dorvalin.heiszh.bean;

/**
 * 主菜单的一项（图标、名称、跳转类、Intent代码、角标数）
 */
public class LogainInfo {
	private int img;
	private String name;
	private String url;
	private int intent;
	private int point;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIntent() {
		return intent;
	}

	public void setIntent(int intent) {
		this.intent = intent;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}
}
