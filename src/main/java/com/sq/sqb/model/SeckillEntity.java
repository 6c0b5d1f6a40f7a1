/*
 * Describes one timed sale activity for display: its name, caption, colours, start and end, sort
 * key, type and product images, all as strings except the image list. The two constructors differ
 * only in their last argument. That argument fills either the single goods_thumb or
 * list_goods_thumb and leaves the other null, and the setters can fill the other one afterwards.
 */
package com.sq.sqb.model;

import java.io.Serializable;
import java.util.List;

public class SeckillEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String captions_color;//广告文字色值
	private String activity_start;//开始时间
	private String captions;//广告文字
	private String activity_id;//活动id
	private String activity_name;//名称
	private String activity_end;//结速时间
	/**
	 * Held as a string, so sorting by it as text puts 10 before 9; numeric order needs the value
	 * parsed first.
	 */
	private String activity_sort;//排序
	private String activity_type;//类型
	private String activity_name_color;//标题文字色值
	/**
	 * This single image string is set only by the String-taking constructor or by setGoods_thumb,
	 * and it does not depend on list_goods_thumb.
	 */
	private String goods_thumb;
	private List<String> list_goods_thumb;//标题商品图
	public String getCaptions_color() {
		return captions_color;
	}
	public void setCaptions_color(String captions_color) {
		this.captions_color = captions_color;
	}
	public String getActivity_start() {
		return activity_start;
	}
	public void setActivity_start(String activity_start) {
		this.activity_start = activity_start;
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
	public String getActivity_end() {
		return activity_end;
	}
	public void setActivity_end(String activity_end) {
		this.activity_end = activity_end;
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
	/**
	 * Returns the same list reference that was stored, so changes made through it show in this
	 * entity.
	 */
	public List<String> getList_goods_thumb() {
		return list_goods_thumb;
	}
	public void setList_goods_thumb(List<String> list_goods_thumb) {
		this.list_goods_thumb = list_goods_thumb;
	}
	@Override
	public String toString() {
		// Prints both goods_thumb and list_goods_thumb; after either constructor one of them is
		// null unless a setter filled it.
		return "SeckillEntity [captions_color=" + captions_color
				+ ", activity_start=" + activity_start + ", captions="
				+ captions + ", activity_id=" + activity_id
				+ ", activity_name=" + activity_name + ", activity_end="
				+ activity_end + ", activity_sort=" + activity_sort
				+ ", activity_type=" + activity_type
				+ ", activity_name_color=" + activity_name_color
				+ ", goods_thumb=" + goods_thumb + ", list_goods_thumb="
				+ list_goods_thumb + "]";
	}
	/**
	 * Stores the given list reference itself without copying it, and leaves goods_thumb null.
	 * Serializing the entity needs the list's own class to be Serializable. Both constructors take
	 * ten arguments and differ only in the last type, so a bare null there does not compile
	 * without a cast.
	 */
	public SeckillEntity(String captions_color, String activity_start,
			String captions, String activity_id, String activity_name,
			String activity_end, String activity_sort, String activity_type,
			String activity_name_color, List<String> list_goods_thumb) {
		super();
		this.captions_color = captions_color;
		this.activity_start = activity_start;
		this.captions = captions;
		this.activity_id = activity_id;
		this.activity_name = activity_name;
		this.activity_end = activity_end;
		this.activity_sort = activity_sort;
		this.activity_type = activity_type;
		this.activity_name_color = activity_name_color;
		this.list_goods_thumb = list_goods_thumb;
	}
	public String getGoods_thumb() {
		return goods_thumb;
	}
	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}
	/**
	 * Uses the same argument order as the list form, but stores one image string and leaves
	 * list_goods_thumb null.
	 */
	public SeckillEntity(String captions_color, String activity_start,
			String captions, String activity_id, String activity_name,
			String activity_end, String activity_sort, String activity_type,
			String activity_name_color, String goods_thumb) {
		super();
		this.captions_color = captions_color;
		this.activity_start = activity_start;
		this.captions = captions;
		this.activity_id = activity_id;
		this.activity_name = activity_name;
		this.activity_end = activity_end;
		this.activity_sort = activity_sort;
		this.activity_type = activity_type;
		this.activity_name_color = activity_name_color;
		this.goods_thumb = goods_thumb;
	}
	
}
