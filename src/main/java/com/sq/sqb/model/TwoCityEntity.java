package com.sq.sqb.model;

/**
 * 二级地市: a district of a city of get_city; city_id is the id of the city it belongs to.
 */
public class TwoCityEntity extends CityEntity {
	private static final long serialVersionUID = 1L;

	private String city_id;

	public TwoCityEntity(String id, String name, String parent_id, String type, String firstword,
			String city_id) {
		super(id, name, parent_id, type, firstword);
		this.city_id = city_id;
	}

	public String getCity_id() {
		return city_id;
	}
}
