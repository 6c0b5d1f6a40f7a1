/*
 * Holds five plain String values (iocns, id, admin_id, name, sqb_mark) with getters, setters and a
 * toString that prints all five. No no-argument constructor is declared, so every instance comes
 * from one of the two constructors, which differ only in whether sqb_mark is set.
 */
package com.sq.sqb.model;

/**
 * 附近列表圈的实体Bean
 * 
 *
 */
public class LocationCircleEntity {

	/**
	 * 圈的图标
	 */
	private String iocns;

	/**
	 * 圈id
	 */
	private String id;

	private String admin_id;

	/**
	 * 圈名称
	 */
	private String name;
	private String sqb_mark;
	@Override
	public String toString() {
		return "LocationCircleEntity [iocns=" + iocns + ", id=" + id
				+ ", admin_id=" + admin_id + ", name=" + name + ", sqb_mark="
				+ sqb_mark + "]";
	}
	public String getIocns() {
		return iocns;
	}
	public void setIocns(String iocns) {
		this.iocns = iocns;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(String admin_id) {
		this.admin_id = admin_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSqb_mark() {
		return sqb_mark;
	}
	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}
	/**
	 * Leaves sqb_mark null, so getSqb_mark returns null and toString prints sqb_mark=null until
	 * setSqb_mark is called.
	 */
	public LocationCircleEntity(String iocns, String id, String admin_id,
			String name) {
		super();
		this.iocns = iocns;
		this.id = id;
		this.admin_id = admin_id;
		this.name = name;
	}
	public LocationCircleEntity(String iocns, String id, String admin_id,
			String name, String sqb_mark) {
		super();
		this.iocns = iocns;
		this.id = id;
		this.admin_id = admin_id;
		this.name = name;
		this.sqb_mark = sqb_mark;
	}
	
	

}
