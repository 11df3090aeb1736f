/*
 * Callback interface whose one method, zhuandan, receives a list position.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

public interface ZhuandanListenr {
	void zhuandan(int postion);
}
