/*
 * Holds one circle record as eleven strings, set in declaration order by the only constructor and
 * read or replaced through unchecked getters and setters. No reference to other CircleEntity
 * objects is kept, so any hierarchy among records exists only in the stored string values.
 */
package com.sq.sqb.model;

public class CircleEntity {

	/*[{ "字段" : "商圈/生意圈 id", "字段" : "排序", "字段" : "状态", 
    "字段" : "商圈/生意圈描述", "字段" : "商圈/生意圈名称", 
	   "字段" : "商圈/生意圈图标", "字段" : "商圈/生意圈 中心点经度", 
	   "字段" : "商圈/生意圈 中心点纬度", "字段" : "商圈/生意圈 上级id 0表示没有", 
	   "字段" : "认证等级", "字段" : "数据标记(SQB_数据状态)", }]
	   */

	private String Circle_id;
	private String Circle_sort;
	private String Circle_status;
	private String Circle_description;
	private String Circle_Name;
	private String Circle_iocns;
	/**
	 * Longitude comes before latitude here and in the constructor's parameter list, and reversing
	 * them compiles without warning.
	 */
	private String Circle_longitude;
	private String Circle_latitude;
	private String Circle_pid;
	private String Circle_admin_id;
	private String Circle_sqb_mark;
	
	/**
	 * Takes eleven positional string parameters. Because they share one type, a swapped pair still
	 * compiles, so keep the declared order.
	 */
	public CircleEntity(String circle_id, String circle_sort,
			String circle_status, String circle_description,
			String circle_Name, String circle_iocns, String circle_longitude,
			String circle_latitude, String circle_pid, String circle_admin_id,
			String circle_sqb_mark) {
		super();
		Circle_id = circle_id;
		Circle_sort = circle_sort;
		Circle_status = circle_status;
		Circle_description = circle_description;
		Circle_Name = circle_Name;
		Circle_iocns = circle_iocns;
		Circle_longitude = circle_longitude;
		Circle_latitude = circle_latitude;
		Circle_pid = circle_pid;
		Circle_admin_id = circle_admin_id;
		Circle_sqb_mark = circle_sqb_mark;
	}
	@Override
	public String toString() {
		// Fields print in declaration order, with null ones shown as "null".
		return "CircleEntity [Circle_id=" + Circle_id + ", Circle_sort="
				+ Circle_sort + ", Circle_status=" + Circle_status
				+ ", Circle_description=" + Circle_description
				+ ", Circle_Name=" + Circle_Name + ", Circle_iocns="
				+ Circle_iocns + ", Circle_longitude=" + Circle_longitude
				+ ", Circle_latitude=" + Circle_latitude + ", Circle_pid="
				+ Circle_pid + ", Circle_admin_id=" + Circle_admin_id
				+ ", Circle_sqb_mark=" + Circle_sqb_mark + "]";
	}
	public String getCircle_id() {
		return Circle_id;
	}
	/**
	 * Setters assign without checks, so null or empty text overwrites the old value.
	 */
	public void setCircle_id(String circle_id) {
		Circle_id = circle_id;
	}
	public String getCircle_sort() {
		return Circle_sort;
	}
	public void setCircle_sort(String circle_sort) {
		Circle_sort = circle_sort;
	}
	public String getCircle_status() {
		return Circle_status;
	}
	public void setCircle_status(String circle_status) {
		Circle_status = circle_status;
	}
	public String getCircle_description() {
		return Circle_description;
	}
	public void setCircle_description(String circle_description) {
		Circle_description = circle_description;
	}
	/**
	 * Getter names follow the field names as written, capitals and underscores included.
	 */
	public String getCircle_Name() {
		return Circle_Name;
	}
	public void setCircle_Name(String circle_Name) {
		Circle_Name = circle_Name;
	}
	public String getCircle_iocns() {
		return Circle_iocns;
	}
	public void setCircle_iocns(String circle_iocns) {
		Circle_iocns = circle_iocns;
	}
	/**
	 * Returned as text, so the caller must parse it, for example with Double.parseDouble. That
	 * call throws NumberFormatException on non-numeric input and NullPointerException on null.
	 */
	public String getCircle_longitude() {
		return Circle_longitude;
	}
	public void setCircle_longitude(String circle_longitude) {
		Circle_longitude = circle_longitude;
	}
	public String getCircle_latitude() {
		return Circle_latitude;
	}
	public void setCircle_latitude(String circle_latitude) {
		Circle_latitude = circle_latitude;
	}
	public String getCircle_pid() {
		return Circle_pid;
	}
	/**
	 * Plain string assignment; nothing checks that the value matches an existing CircleEntity.
	 */
	public void setCircle_pid(String circle_pid) {
		Circle_pid = circle_pid;
	}
	public String getCircle_admin_id() {
		return Circle_admin_id;
	}
	public void setCircle_admin_id(String circle_admin_id) {
		Circle_admin_id = circle_admin_id;
	}
	public String getCircle_sqb_mark() {
		return Circle_sqb_mark;
	}
	/**
	 * There is no synchronization anywhere, so concurrent use of the setters needs outside
	 * locking.
	 */
	public void setCircle_sqb_mark(String circle_sqb_mark) {
		Circle_sqb_mark = circle_sqb_mark;
	}

	
}
