/*
 * Parses a JSON array into a LinkedList of CityEntity with Gson; the anonymous TypeToken keeps the
 * generic element type at runtime. Null or empty input makes Gson return null.
 */
package com.sq.sqb.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sq.sqb.model.CityEntity;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class JsonUtils {
	public static List<CityEntity> parseCityFromJson(String data){
		Type listType = new TypeToken<LinkedList<CityEntity>>() {}.getType();

		Gson gson = new Gson();

		LinkedList<CityEntity> list=gson.fromJson(data, listType);

		return list;
	}
}
