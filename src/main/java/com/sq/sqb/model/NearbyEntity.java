/*
 * Holds one nearby shop as eleven String fields, built through three constructors that each extend
 * the previous argument list: seven values, then _sale_desc, end_time and start_time, then id.
 * Fields a shorter constructor leaves out stay null until their setters are called. toString
 * prints all eleven fields, nulls included.
 */
package com.sq.sqb.model;

import java.io.Serializable;

//附近商家实体Bean
public class NearbyEntity implements Serializable{
	/**
	 * Fixed at 1 so a serialized instance still reads back after fields are added, with any field
	 * absent from the stream left null.
	 */
	private static final long serialVersionUID = 1L;

	// 距离
	private String _dis_;
	// 电话
	private String phone;
	// 店铺类别
	private String cat_str;
	// 地址
	private String addr;
	/**
	 * 标示字段 0表示没有领取 1表示已经领取
	 */
	private String sqb_mark;
	// 店铺名称
	private String realname;
	// 二维码
	private String ewm;

	// 经营范围简介
	private String _sale_desc;

	/**
	 * Free-form Strings; nothing here parses or compares end_time and start_time, so their format
	 * is whatever the caller stores.
	 */
	private String end_time;
	private String start_time;
	private String id;
	/**
	 * The accessor names mirror the underscored field, giving get_dis_ and set_dis_ rather than a
	 * camel-case pair.
	 */
	public String get_dis_() {
		return _dis_;
	}
	public void set_dis_(String _dis_) {
		this._dis_ = _dis_;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCat_str() {
		return cat_str;
	}
	public void setCat_str(String cat_str) {
		this.cat_str = cat_str;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getSqb_mark() {
		return sqb_mark;
	}
	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getEwm() {
		return ewm;
	}
	public void setEwm(String ewm) {
		this.ewm = ewm;
	}
	
	@Override
	public String toString() {
		return "NearbyEntity [_dis_=" + _dis_ + ", phone=" + phone
				+ ", cat_str=" + cat_str + ", addr=" + addr + ", sqb_mark="
				+ sqb_mark + ", realname=" + realname + ", ewm=" + ewm
				+ ", _sale_desc=" + _sale_desc + ", end_time=" + end_time
				+ ", start_time=" + start_time + ", id=" + id + "]";
	}
	/**
	 * Leaves _sale_desc, end_time, start_time and id null.
	 */
	public NearbyEntity(String _dis_, String phone, String cat_str,
			String addr, String sqb_mark, String realname, String ewm) {
		super();
		this._dis_ = _dis_;
		this.phone = phone;
		this.cat_str = cat_str;
		this.addr = addr;
		this.sqb_mark = sqb_mark;
		this.realname = realname;
		this.ewm = ewm;
	}
	public String get_sale_desc() {
		return _sale_desc;
	}
	public void set_sale_desc(String _sale_desc) {
		this._sale_desc = _sale_desc;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	/**
	 * All ten parameters are Strings, so a call that swaps two of them, such as start_time and
	 * end_time, compiles and stores each in the other's field; id stays null.
	 */
	public NearbyEntity(String _dis_, String phone, String cat_str,
			String addr, String sqb_mark, String realname, String ewm,
			String _sale_desc, String end_time, String start_time) {
		super();
		this._dis_ = _dis_;
		this.phone = phone;
		this.cat_str = cat_str;
		this.addr = addr;
		this.sqb_mark = sqb_mark;
		this.realname = realname;
		this.ewm = ewm;
		this._sale_desc = _sale_desc;
		this.end_time = end_time;
		this.start_time = start_time;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Sets every field and is the only constructor that assigns id.
	 */
	public NearbyEntity(String _dis_, String phone, String cat_str,
			String addr, String sqb_mark, String realname, String ewm,
			String _sale_desc, String end_time, String start_time, String id) {
		super();
		this._dis_ = _dis_;
		this.phone = phone;
		this.cat_str = cat_str;
		this.addr = addr;
		this.sqb_mark = sqb_mark;
		this.realname = realname;
		this.ewm = ewm;
		this._sale_desc = _sale_desc;
		this.end_time = end_time;
		this.start_time = start_time;
		this.id = id;
	}
	

}
