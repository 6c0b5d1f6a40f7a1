/*
 * Holds one city as strings fixed at construction. PinyinComparator sorts cities by firstword, and
 * TwoCityEntity extends this class with a city_id.
 */
package com.sq.sqb.model;

import java.io.Serializable;

/**
 * 一级地市: a city of get_city, under the letter firstword. Field names follow the server's JSON.
 */
public class CityEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String parent_id;
	private String type;
	/**
	 * This may be null, empty or start with a non-letter; PinyinComparator places such cities
	 * after the lettered ones.
	 */
	private String firstword;

	public CityEntity(String id, String name, String parent_id, String type, String firstword) {
		this.id = id;
		this.name = name;
		this.parent_id = parent_id;
		this.type = type;
		this.firstword = firstword;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getType() {
		return type;
	}

	public String getFirstword() {
		return firstword;
	}
}
