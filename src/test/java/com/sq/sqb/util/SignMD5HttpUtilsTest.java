/*
 * Pins md5sum and md5 to well-known MD5 digests in lower-case hex: the empty string, the pangram
 * and 123456.
 */
package com.sq.sqb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignMD5HttpUtilsTest {

	@Test
	public void md5sumIsLowerCaseHexOfUtf8() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignMD5HttpUtils.md5sum(""));
		assertEquals("9e107d9d372bb6826bd81d3542a419d6",
				SignMD5HttpUtils.md5sum("The quick brown fox jumps over the lazy dog"));
		// The login password as the shop server stores it.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", SignMD5HttpUtils.md5("123456"));
	}
}
