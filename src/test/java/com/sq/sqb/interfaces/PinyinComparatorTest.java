/*
 * Checks how PinyinComparator orders CityEntity values by their first-letter field.
 */
package com.sq.sqb.interfaces;

import static org.junit.Assert.assertEquals;

import com.sq.sqb.model.CityEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PinyinComparatorTest {

	private static CityEntity city(String name, String firstword) {
		// Only the name and first letter vary; the other constructor arguments are fixed.
		return new CityEntity(name, name, "0", "1", firstword);
	}

	@Test
	public void citiesGoByFirstLetterKeepingOrderWithinALetterAndLetterlessLast() {
		List<CityEntity> list = new ArrayList<CityEntity>(Arrays.asList(city("重庆", "C"),
				city("other", ""), city("北京", "B"), city("长沙", "c"), city("安庆", "A"),
				city("成都", "C"), city("hot", "#")));
		// Collections.sort is stable, so the expected string also checks that C and c compare
		// equal (重庆, 长沙, 成都 keep input order) and that "" and "#" sort after every letter.
		Collections.sort(list, new PinyinComparator());
		StringBuilder names = new StringBuilder();
		for (CityEntity c : list) {
			names.append(c.getName()).append(' ');
		}
		assertEquals("安庆 北京 重庆 长沙 成都 other hot ", names.toString());
	}
}
