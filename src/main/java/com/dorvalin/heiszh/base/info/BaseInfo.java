/*
 * Plain holder for one selectable entry: an id and its display name, both null until set.
 */
package com.dorvalin.heiszh.base.info;

/**
 * 选择列表的一项（Id + 名称）
 */
public class BaseInfo {
	private String Id;
	private String WordName;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getWordName() {
		return WordName;
	}

	public void setWordName(String wordName) {
		WordName = wordName;
	}
}
