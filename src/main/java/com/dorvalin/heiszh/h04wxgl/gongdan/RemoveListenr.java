/*
 * Callback whose shanchu method receives a list position and a pid string.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

public interface RemoveListenr {
	void shanchu(int postion, String pid);
}
