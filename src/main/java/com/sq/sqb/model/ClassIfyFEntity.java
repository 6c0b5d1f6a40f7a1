/*
 * Holds one category record as strings. The two constructors differ only in whether thumbfilename
 * is set, and plain getters and setters change fields afterwards.
 */
package com.sq.sqb.model;

public class ClassIfyFEntity {

	/*
	 * { "字段" : "商品分类id", "字段" : "分类名称", "字段" : "父ID", "字段" : "是否显示（0为不显示，1为显示）" }
	 */
	private String cat_id;
	private String cat_name;
	private String parent_id;
	private String show_goods;
	/**
	 * Stays null under the four-argument constructor until setThumbfilename or the five-argument
	 * constructor fills it.
	 */
	private String thumbfilename;

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getShow_goods() {
		return show_goods;
	}

	public void setShow_goods(String show_goods) {
		this.show_goods = show_goods;
	}

	@Override
	public String toString() {
		// A record built with four arguments prints thumbfilename=null.
		return "ClassIfyFEntity [cat_id=" + cat_id + ", cat_name=" + cat_name
				+ ", parent_id=" + parent_id + ", show_goods=" + show_goods
				+ ", thumbfilename=" + thumbfilename + "]";
	}

	/**
	 * Use this form when no thumbfilename value is at hand; callers of getThumbfilename must then
	 * handle null.
	 */
	public ClassIfyFEntity(String cat_id, String cat_name, String parent_id,
			String show_goods) {
		super();
		this.cat_id = cat_id;
		this.cat_name = cat_name;
		this.parent_id = parent_id;
		this.show_goods = show_goods;
	}

	public String getThumbfilename() {
		return thumbfilename;
	}

	public void setThumbfilename(String thumbfilename) {
		this.thumbfilename = thumbfilename;
	}

	/**
	 * Same as the four-argument form plus thumbfilename, and the first four parameters keep the
	 * same order.
	 */
	public ClassIfyFEntity(String cat_id, String cat_name, String parent_id,
			String show_goods, String thumbfilename) {
		super();
		this.cat_id = cat_id;
		this.cat_name = cat_name;
		this.parent_id = parent_id;
		this.show_goods = show_goods;
		this.thumbfilename = thumbfilename;
	}

}
