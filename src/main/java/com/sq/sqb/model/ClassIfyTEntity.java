/*
 * Holds one goods category as the server's strings, with no setters, so it stays as built. Being
 * Serializable lets a list of them be put into an Intent extra. toString prints all five fields.
 */
package com.sq.sqb.model;

import java.io.Serializable;

/**
 * A third-level goods category of getcat; lists of them go between screens as Serializable extras.
 */
public class ClassIfyTEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cat_id; // 商品分类id
	private String cat_name; // 分类名称
	private String parent_id; // 父ID
	private String filename; // 分类图片
	/**
	 * show_goods is kept exactly as the server sends it; nothing in this class interprets it.
	 */
	private String show_goods;

	public ClassIfyTEntity(String cat_id, String cat_name, String parent_id, String filename, String show_goods) {
		this.cat_id = cat_id;
		this.cat_name = cat_name;
		this.parent_id = parent_id;
		this.filename = filename;
		this.show_goods = show_goods;
	}

	public String getCat_id() {
		return cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getFilename() {
		return filename;
	}

	public String getShow_goods() {
		return show_goods;
	}

	@Override
	public String toString() {
		return "ClassIfyTEntity [" + "cat_id=" + cat_id + ", cat_name=" + cat_name + ", parent_id=" + parent_id + ", filename=" + filename + ", show_goods=" + show_goods + "]";
	}
}
