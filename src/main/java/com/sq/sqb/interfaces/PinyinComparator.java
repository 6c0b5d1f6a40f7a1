package com.sq.sqb.interfaces;

import com.sq.sqb.model.CityEntity;

import java.util.Comparator;

/**
 * Orders cities by the first letter of their pinyin (firstword), A to Z, for the lettered city
 * list; a city without a letter goes last.
 */
public class PinyinComparator implements Comparator<CityEntity> {

	@Override
	public int compare(CityEntity a, CityEntity b) {
		return key(a).compareTo(key(b));
	}

	private static String key(CityEntity city) {
		String word = city.getFirstword();
		if (word == null || word.equals("") || !Character.isLetter(word.charAt(0))) {
			return "\uffff";
		}
		return word.toUpperCase();
	}
}
