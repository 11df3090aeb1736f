/*
 * Holds one manufacturer's name and id, and compares manufacturers by the pinyin of the name,
 * computed once in the constructor. A null name gives empty pinyin, which sorts under "#" after Z.
 */
package com.dorvalin.heiszh.h01sbcx.tab;

import com.dorvalin.heiszh.h01sbcx.view.tongxunlu.SideBar;

/**
 * 厂家（getFactory 的一行），按拼音首字母排序
 */
public class PinpaiInfo implements Comparable<PinpaiInfo> {
	private String factoryName;
	private String id;
	private String pinyin;

	public PinpaiInfo(String factoryName, String id) {
		this.factoryName = factoryName;
		this.id = id;
		this.pinyin = SideBar.getPinyin(factoryName);
	}

	public String getFactoryName() {
		return factoryName;
	}

	public String getId() {
		return id;
	}

	public String getFirstLetter() {
		return SideBar.getFirstLetter(pinyin);
	}

	@Override
	public int compareTo(PinpaiInfo another) {
		return SideBar.comparePinyin(pinyin, another.pinyin);
	}
}
