/*
 * Holds one store's listing data, all as strings: sale description, circle and category
 * identifiers, address, code, sale type, QR code, avatar, name, and a start and end date. It is
 * filled once through its single twelve-argument constructor and then read or changed through
 * getters and setters. Unlike several neighbouring models, it is not Serializable.
 */
package com.sq.sqb.model;

public class ShopsEntity {
	private String _sale_desc;//特卖详情
	private String circle_id;
	private String cat_str;//分类销售
	private String addr;//地址
	private String sqb_mark;
	private String sale_type;
	private String ewm;//二维码
	/**
	 * catids and cat_str are separate strings, and nothing here derives one from the other.
	 */
	private String catids;
	private String thumbfilename;//头像
	private String realname;//店铺名
	/**
	 * end_time is declared before start_time and passed to the constructor before it too; nothing
	 * checks that start comes before end or that either is a valid date.
	 */
	private String end_time;//结束日期
	private String start_time;//开始日期
	public String get_sale_desc() {
		return _sale_desc;
	}
	public void set_sale_desc(String _sale_desc) {
		this._sale_desc = _sale_desc;
	}
	public String getCircle_id() {
		return circle_id;
	}
	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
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
	public String getSale_type() {
		return sale_type;
	}
	public void setSale_type(String sale_type) {
		this.sale_type = sale_type;
	}
	public String getEwm() {
		return ewm;
	}
	public void setEwm(String ewm) {
		this.ewm = ewm;
	}
	public String getCatids() {
		return catids;
	}
	public void setCatids(String catids) {
		this.catids = catids;
	}
	public String getThumbfilename() {
		return thumbfilename;
	}
	public void setThumbfilename(String thumbfilename) {
		this.thumbfilename = thumbfilename;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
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
	 * Prints the fields in declaration order, so end_time appears before start_time.
	 */
	@Override
	public String toString() {
		return "ShopsEntity [_sale_desc=" + _sale_desc + ", circle_id="
				+ circle_id + ", cat_str=" + cat_str + ", addr=" + addr
				+ ", sqb_mark=" + sqb_mark + ", sale_type=" + sale_type
				+ ", ewm=" + ewm + ", catids=" + catids + ", thumbfilename="
				+ thumbfilename + ", realname=" + realname + ", end_time="
				+ end_time + ", start_time=" + start_time + "]";
	}
	/**
	 * Arguments follow the field order, with end_time in eleventh place and start_time last.
	 * Passing them in start-then-end order swaps the two silently, since both are strings.
	 */
	public ShopsEntity(String _sale_desc, String circle_id, String cat_str,
			String addr, String sqb_mark, String sale_type, String ewm,
			String catids, String thumbfilename, String realname,
			String end_time, String start_time) {
		super();
		this._sale_desc = _sale_desc;
		this.circle_id = circle_id;
		this.cat_str = cat_str;
		this.addr = addr;
		this.sqb_mark = sqb_mark;
		this.sale_type = sale_type;
		this.ewm = ewm;
		this.catids = catids;
		this.thumbfilename = thumbfilename;
		this.realname = realname;
		this.end_time = end_time;
		this.start_time = start_time;
	}
	
	
}
