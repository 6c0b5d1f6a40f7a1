/*
 * Holds one collection record as six strings, set in declaration order by the only constructor and
 * read or replaced through getters and setters that neither check nor convert values.
 */
package com.sq.sqb.model;

public class CollectionEntity {

	/*
	 * { "字段" : "商品收藏Id ", "字段" : "门店或者商品缩略图 ", "字段" : "详细地址", "字段" :
	 * "是否扫描二维码：Y 表示扫码，N表示不扫码 ", "字段" : "名称 ", "字段" : "是否是二维码"}
	 */
	private String id;
	private String thumbfilename;
	private String addr;
	private String sqb_mark;
	private String realname;
	private String ewm;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumbfilename() {
		return thumbfilename;
	}

	public void setThumbfilename(String thumbfilename) {
		this.thumbfilename = thumbfilename;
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

	/**
	 * Stores the value as given, and null is accepted.
	 */
	public void setEwm(String ewm) {
		this.ewm = ewm;
	}

	@Override
	public String toString() {
		// Fields print in declaration order, and null ones appear as "null".
		return "CollectionEntity [id=" + id + ", thumbfilename="
				+ thumbfilename + ", addr=" + addr + ", sqb_mark=" + sqb_mark
				+ ", realname=" + realname + ", ewm=" + ewm + "]";
	}

	/**
	 * Takes six positional string parameters. A swapped pair such as addr and realname compiles
	 * unnoticed, so follow the declared order.
	 */
	public CollectionEntity(String id, String thumbfilename, String addr,
			String sqb_mark, String realname, String ewm) {
		super();
		this.id = id;
		this.thumbfilename = thumbfilename;
		this.addr = addr;
		this.sqb_mark = sqb_mark;
		this.realname = realname;
		this.ewm = ewm;
	}

}
