/*
 * Callback whose pandian method receives a list position together with SignName and CheckNo
 * strings.
 */
package com.dorvalin.heiszh.h04wxgl.gongdan;

public interface PdqianziListenr {
	void pandian(int postion, String SignName, String CheckNo);
}
