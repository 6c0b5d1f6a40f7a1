package com.sq.sqb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConversionContentTest {

	@Test
	public void checkMobileAcceptsElevenDigitMobilesOnly() {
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
		assertEquals("普通会员", ConversionContent.Rank_OK_OF("0"));
		assertEquals("普通会员", ConversionContent.Rank_OK_OF(""));
		assertEquals("O粉", ConversionContent.Rank_OK_OF("1"));
		assertEquals("O粉", ConversionContent.Rank_OK_OF("2"));
	}

	@Test
	public void payIdNamesThePayWay() {
		assertEquals("货到付款", ConversionContent.Payid_To_String("1"));
		assertEquals("支付宝", ConversionContent.Payid_To_String("2"));
		assertEquals("微信支付", ConversionContent.Payid_To_String("3"));
		assertEquals("余额支付", ConversionContent.Payid_To_String("4"));
		assertEquals("未支付", ConversionContent.Payid_To_String("0"));
	}

	@Test
	public void unknownDeliveryValuesShowAsNone() {
		assertEquals("暂无", ConversionContent.getString(""));
		assertEquals("暂无", ConversionContent.getString("null"));
		assertEquals("暂无", ConversionContent.getString("0"));
		assertEquals("SF1234", ConversionContent.getString("SF1234"));
	}

	@Test
	public void onlyHexColoursAreAccepted() {
		assertTrue(ConversionContent.getStringValues("#ff3300"));
		assertTrue(ConversionContent.getStringValues("#80FF3300"));
		assertFalse(ConversionContent.getStringValues("ff3300"));
		assertFalse(ConversionContent.getStringValues("#ff33"));
		assertFalse(ConversionContent.getStringValues("#gg3300"));
		assertFalse(ConversionContent.getStringValues(""));
		assertFalse(ConversionContent.getStringValues(null));
	}
}
