package com.sq.sqb.model;

/**
 * A delivery way of get_distribution: id is the logistics_id math_shipping_fee and settlement take.
 */
public class PeisongEntity {
	private String id; // logistics_id
	private String dis_name; // 配送方式名称

	public PeisongEntity(String id, String dis_name) {
		this.id = id;
		this.dis_name = dis_name;
	}

	public String getId() {
		return id;
	}

	public String getDis_name() {
		return dis_name;
	}

	@Override
	public String toString() {
		return "PeisongEntity [" + "id=" + id + ", dis_name=" + dis_name + "]";
	}
}
