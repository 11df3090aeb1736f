/*
 * Callback that RowAdapter calls with the row position when that row's btnBianji is tapped.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

public interface BianjiListenr {
	void bianji(int postion);
}
