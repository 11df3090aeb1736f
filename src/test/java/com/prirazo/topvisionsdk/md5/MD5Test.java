/*
 * Checks that MD5.doit returns the lowercase hex MD5 digest for "abc" and for an empty string.
 */
package com.prirazo.topvisionsdk.md5;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {
	@Test
	public void hexDigestMatchesRfc1321Vectors() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.doit("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.doit(""));
	}
}
