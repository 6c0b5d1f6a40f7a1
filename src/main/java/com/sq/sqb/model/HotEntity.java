package com.sq.sqb.model;

/**
 * A hot city of getHotCity: addr_code is the city's id for DistrictCityActivity.
 */
public class HotEntity {
	private String parent_name;
	private String addr_code;
	private String name;

	public HotEntity(String parent_name, String addr_code, String name) {
		this.parent_name = parent_name;
		this.addr_code = addr_code;
		this.name = name;
	}

	public String getAddr_code() {
		return addr_code;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "HotEntity [" + "parent_name=" + parent_name + ", addr_code=" + addr_code + ", name=" + name + "]";
	}
}
