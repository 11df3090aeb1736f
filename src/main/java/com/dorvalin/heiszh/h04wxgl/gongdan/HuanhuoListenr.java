/*
 * Callback interface whose one method, huanhuo, receives a list position.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

public interface HuanhuoListenr {
	void huanhuo(int postion);
}
