/*
 * Callback that RowAdapter calls with the row position when that row's btnJiedan is tapped.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

public interface JiedanListenr {
	void jiedan(int postion);
}
