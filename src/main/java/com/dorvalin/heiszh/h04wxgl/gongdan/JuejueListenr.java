/*
 * Callback that RowAdapter calls with the row position when that row's btnJujue is tapped.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

public interface JuejueListenr {
	void juejue(int postion);
}
