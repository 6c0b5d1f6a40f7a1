/*
 * Holds the display data for one activity entry as strings: its name and name colour, a number
 * badge and its colour, an id, a sort value, a type and an image address. The only constructor
 * takes all eight values in field order, so there is no empty instance. Setters change single
 * fields afterwards, and toString prints every field.
 */
package com.sq.sqb.model;

public class TopEntity {
	
	private String captions_color;//数字提示颜色
	private String captions;//数字提示框内数字
	private String activity_id;//活动id
	private String activity_name;//活动名称
	/**
	 * Kept as text, so comparing two values orders them character by character: "10" sorts before
	 * "9" unless they are parsed to numbers first.
	 */
	private String activity_sort;//序号
	private String activity_type;
	private String activity_name_color;//活动名称颜色
	private String goods_thumb;//活动图片地址
	
	

	public String getCaptions_color() {
		return captions_color;
	}

	public void setCaptions_color(String captions_color) {
		this.captions_color = captions_color;
	}

	public String getCaptions() {
		return captions;
	}

	public void setCaptions(String captions) {
		this.captions = captions;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public String getActivity_sort() {
		return activity_sort;
	}

	public void setActivity_sort(String activity_sort) {
		this.activity_sort = activity_sort;
	}
	

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	public String getActivity_name_color() {
		return activity_name_color;
	}

	public void setActivity_name_color(String activity_name_color) {
		this.activity_name_color = activity_name_color;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	@Override
	public String toString() {
		return "TopEntity [captions_color=" + captions_color + ", captions="
				+ captions + ", activity_id=" + activity_id
				+ ", activity_name=" + activity_name + ", activity_sort="
				+ activity_sort + ", activity_type=" + activity_type
				+ ", activity_name_color=" + activity_name_color
				+ ", goods_thumb=" + goods_thumb + "]";
	}

	
	
	/**
	 * Arguments follow the field declaration order, and every parameter is a String, so swapping
	 * two of them still compiles.
	 */
	public TopEntity(String captions_color, String captions,
			String activity_id, String activity_name, String activity_sort,
			String activity_type, String activity_name_color, String goods_thumb) {
		super();
		this.captions_color = captions_color;
		this.captions = captions;
		this.activity_id = activity_id;
		this.activity_name = activity_name;
		this.activity_sort = activity_sort;
		this.activity_type = activity_type;
		this.activity_name_color = activity_name_color;
		this.goods_thumb = goods_thumb;
	}

}
