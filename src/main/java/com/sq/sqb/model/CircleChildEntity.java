/*
 * Holds one circle-child record as fifteen strings, filled in declaration order by the only
 * constructor and read or replaced through unchecked getters and setters. The object keeps no
 * reference to other CircleChildEntity instances, so the caller has to rebuild any relation
 * between records from the stored string values. Values are stored exactly as passed, including
 * null.
 */
package com.sq.sqb.model;

public class CircleChildEntity {

	/*[
	 * { "字段" : "地区代码 ", "字段" : "排序",  "字段" : "状态 ",  "字段" : "等级 ",
	 * "字段" : "上级的ID 0为没有上级",  "字段" : "数据标记(SQB_数据状态)",
	 * "字段" : "距离 （精度：米）", "字段" : "商圈/生意圈/产业圈id ", "字段" : "商圈/生意圈/产业圈描述", 
	 * "字段" : "商圈/生意圈/产业圈名称 ", "字段" : "商圈/生意圈/产业圈图标",  
	 * "字段" : "儿子节点 商圈名称，一定有 必有返回   没有回空 结构如上面本身..",
	 *  "字段" : "认证BOSSid", "字段" : "x坐标", "字段" : "y坐标"
	 *  
	 *  },
	 * {"字段" : "地区代码 ", "字段" : "排序",  "字段" : "状态 ",  "字段" : "等级 ",
	 * }]*/
	private String CircleChild_addr_code;
	/**
	 * Stored as text like every field here, so comparing two values as strings puts "10" before
	 * "9"; parse them before any numeric comparison.
	 */
	private String CircleChild_sort;
	private String CircleChild_status;
	private String CircleChild_cood;
	private String CircleChild_pid;
	private String CircleChild_sqb_mark;
	/**
	 * The name is kept as it stands, trailing underscore included, and its getter and setter carry
	 * the underscore too.
	 */
	private String CircleChild_dis_;
	private String CircleChild_id;
	private String CircleChild_description;
	private String CircleChild_Name;
	private String CircleChild_iocns;
	private String CircleChild_parent_name;
	private String CircleChild_admin_id;
	/**
	 * Longitude is declared, and passed to the constructor, just before latitude at the end of the
	 * list, so swapping the two compiles silently.
	 */
	private String CircleChild_longitude;
	private String CircleChild_latitude;
	/**
	 * Takes fifteen positional string parameters in field order. Because they share one type, the
	 * compiler cannot catch a swapped pair, so match each argument to its place carefully.
	 */
	public CircleChildEntity(String circleChild_addr_code,
			String circleChild_sort, String circleChild_status,
			String circleChild_cood, String circleChild_pid,
			String circleChild_sqb_mark, String circleChild_dis_,
			String circleChild_id, String circleChild_description,
			String circleChild_Name, String circleChild_iocns,
			String circleChild_parent_name, String circleChild_admin_id,
			String circleChild_longitude, String circleChild_latitude) {
		// super() calls Object's constructor and does nothing beyond what Java would do
		// implicitly.
		super();
		CircleChild_addr_code = circleChild_addr_code;
		CircleChild_sort = circleChild_sort;
		CircleChild_status = circleChild_status;
		CircleChild_cood = circleChild_cood;
		CircleChild_pid = circleChild_pid;
		CircleChild_sqb_mark = circleChild_sqb_mark;
		CircleChild_dis_ = circleChild_dis_;
		CircleChild_id = circleChild_id;
		CircleChild_description = circleChild_description;
		CircleChild_Name = circleChild_Name;
		CircleChild_iocns = circleChild_iocns;
		CircleChild_parent_name = circleChild_parent_name;
		CircleChild_admin_id = circleChild_admin_id;
		CircleChild_longitude = circleChild_longitude;
		CircleChild_latitude = circleChild_latitude;
	}
	@Override
	public String toString() {
		// Lists all fields in declaration order. Null values print as "null", which helps spot
		// fields the constructor received as null.
		return "CircleChildEntity [CircleChild_addr_code="
				+ CircleChild_addr_code + ", CircleChild_sort="
				+ CircleChild_sort + ", CircleChild_status="
				+ CircleChild_status + ", CircleChild_cood=" + CircleChild_cood
				+ ", CircleChild_pid=" + CircleChild_pid
				+ ", CircleChild_sqb_mark=" + CircleChild_sqb_mark
				+ ", CircleChild_dis_=" + CircleChild_dis_
				+ ", CircleChild_id=" + CircleChild_id
				+ ", CircleChild_description=" + CircleChild_description
				+ ", CircleChild_Name=" + CircleChild_Name
				+ ", CircleChild_iocns=" + CircleChild_iocns
				+ ", CircleChild_parent_name=" + CircleChild_parent_name
				+ ", CircleChild_admin_id=" + CircleChild_admin_id
				+ ", CircleChild_longitude=" + CircleChild_longitude
				+ ", CircleChild_latitude=" + CircleChild_latitude + "]";
	}
	public String getCircleChild_addr_code() {
		return CircleChild_addr_code;
	}
	/**
	 * Like every setter here, this assigns without validation, so a null or empty value silently
	 * replaces the old one.
	 */
	public void setCircleChild_addr_code(String circleChild_addr_code) {
		CircleChild_addr_code = circleChild_addr_code;
	}
	public String getCircleChild_sort() {
		return CircleChild_sort;
	}
	public void setCircleChild_sort(String circleChild_sort) {
		CircleChild_sort = circleChild_sort;
	}
	public String getCircleChild_status() {
		return CircleChild_status;
	}
	public void setCircleChild_status(String circleChild_status) {
		CircleChild_status = circleChild_status;
	}
	/**
	 * Returns the stored text unchanged; no field here is trimmed, parsed or defaulted.
	 */
	public String getCircleChild_cood() {
		return CircleChild_cood;
	}
	public void setCircleChild_cood(String circleChild_cood) {
		CircleChild_cood = circleChild_cood;
	}
	public String getCircleChild_pid() {
		return CircleChild_pid;
	}
	public void setCircleChild_pid(String circleChild_pid) {
		CircleChild_pid = circleChild_pid;
	}
	public String getCircleChild_sqb_mark() {
		return CircleChild_sqb_mark;
	}
	public void setCircleChild_sqb_mark(String circleChild_sqb_mark) {
		CircleChild_sqb_mark = circleChild_sqb_mark;
	}
	/**
	 * Accessor names copy the field names exactly, so renaming a field means renaming its getter
	 * and setter by hand.
	 */
	public String getCircleChild_dis_() {
		return CircleChild_dis_;
	}
	public void setCircleChild_dis_(String circleChild_dis_) {
		CircleChild_dis_ = circleChild_dis_;
	}
	public String getCircleChild_id() {
		return CircleChild_id;
	}
	public void setCircleChild_id(String circleChild_id) {
		CircleChild_id = circleChild_id;
	}
	public String getCircleChild_description() {
		return CircleChild_description;
	}
	public void setCircleChild_description(String circleChild_description) {
		CircleChild_description = circleChild_description;
	}
	public String getCircleChild_Name() {
		return CircleChild_Name;
	}
	public void setCircleChild_Name(String circleChild_Name) {
		CircleChild_Name = circleChild_Name;
	}
	public String getCircleChild_iocns() {
		return CircleChild_iocns;
	}
	public void setCircleChild_iocns(String circleChild_iocns) {
		CircleChild_iocns = circleChild_iocns;
	}
	public String getCircleChild_parent_name() {
		return CircleChild_parent_name;
	}
	public void setCircleChild_parent_name(String circleChild_parent_name) {
		CircleChild_parent_name = circleChild_parent_name;
	}
	public String getCircleChild_admin_id() {
		return CircleChild_admin_id;
	}
	public void setCircleChild_admin_id(String circleChild_admin_id) {
		CircleChild_admin_id = circleChild_admin_id;
	}
	public String getCircleChild_longitude() {
		return CircleChild_longitude;
	}
	/**
	 * Setting one coordinate leaves the other unchanged, so update both together when replacing a
	 * coordinate pair.
	 */
	public void setCircleChild_longitude(String circleChild_longitude) {
		CircleChild_longitude = circleChild_longitude;
	}
	public String getCircleChild_latitude() {
		return CircleChild_latitude;
	}
	/**
	 * No field carries synchronization, so an instance shared between threads needs outside
	 * locking when its setters are used.
	 */
	public void setCircleChild_latitude(String circleChild_latitude) {
		CircleChild_latitude = circleChild_latitude;
	}

	
}
