/*
 * Holds one engineer's name and id, and works out the pinyin once in the constructor through
 * SideBar. Sorting and the A–Z index both read that pinyin, so they group names by the same first
 * letter.
 */
package com.dorvalin.heiszh.h01sbcx.tab;

import com.dorvalin.heiszh.h01sbcx.view.tongxunlu.SideBar;

/**
 * 工程师（GetEquengineer 的一行），按拼音首字母排序
 */
public class GcsHzInfo implements Comparable<GcsHzInfo> {
	private String name;
	private String id;
	private String pinyin;

	public GcsHzInfo(String name, String id) {
		this.name = name;
		this.id = id;
		// The pinyin is taken only here, and there is no setter for the name, so it always matches
		// the name. A null name gives empty pinyin, which files under "#".
		this.pinyin = SideBar.getPinyin(name);
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getFirstLetter() {
		return SideBar.getFirstLetter(pinyin);
	}

	@Override
	public int compareTo(GcsHzInfo another) {
		return SideBar.comparePinyin(pinyin, another.pinyin);
	}
}
