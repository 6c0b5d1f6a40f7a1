/*
 * Checks two static helpers of ConversionContent: mobile number validation and the rank label.
 */
package com.sq.sqb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConversionContentTest {

	@Test
	public void checkMobileAcceptsElevenDigitMobilesOnly() {
		// Accepted: eleven digits starting 13 or 19. Rejected: a 12 prefix, ten or twelve digits,
		// a letter, empty, and null, which returns false rather than throwing.
		assertTrue(ConversionContent.checkMobile("13800000001"));
		assertTrue(ConversionContent.checkMobile("19912345678"));
		assertFalse(ConversionContent.checkMobile("12800000001"));
		assertFalse(ConversionContent.checkMobile("1380000000"));
		assertFalse(ConversionContent.checkMobile("138000000012"));
		assertFalse(ConversionContent.checkMobile("1380000000a"));
		assertFalse(ConversionContent.checkMobile(""));
		assertFalse(ConversionContent.checkMobile(null));
	}

	@Test
	public void rankZeroIsOrdinaryMemberAnyOtherIsOFen() {
		// "0" and the empty string give the ordinary member label; "1" and "2" give the other.
		assertEquals("普通会员", ConversionContent.Rank_OK_OF("0"));
		assertEquals("普通会员", ConversionContent.Rank_OK_OF(""));
		assertEquals("O粉", ConversionContent.Rank_OK_OF("1"));
		assertEquals("O粉", ConversionContent.Rank_OK_OF("2"));
	}
}
