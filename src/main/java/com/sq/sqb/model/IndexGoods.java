/*
 * Holds one product as listed on an index screen: name, normal and VIP price, thumbnail path, type
 * and id. It can also carry sqb_mark plus an activity quantity and price. It is Serializable and
 * every field is a String, so a whole instance can be written with Java serialization and restored
 * elsewhere. The six-argument constructor leaves the last three fields null, and the nine-argument
 * one sets all of them.
 */
package com.sq.sqb.model;

import java.io.Serializable;

public class IndexGoods implements Serializable{

	/**
	 * Fixed at 1. Changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String goods_name;//商品名称

	private String shop_price;//商品普通价格
	private String goods_thumb;//商品小图路径
	private String type;//类型
	private String vip_price;//商品VIP价格
	private String goods_id;//商品ID
	private String sqb_mark;
	@Override
	public String toString() {
		// Refers to activity_nums and activity_price, which are declared further down; a method
		// may use instance fields declared after it.
		return "IndexGoods [goods_name=" + goods_name + ", shop_price="
				+ shop_price + ", goods_thumb=" + goods_thumb + ", type="
				+ type + ", vip_price=" + vip_price + ", goods_id=" + goods_id
				+ ", sqb_mark=" + sqb_mark + ", activity_nums=" + activity_nums
				+ ", activity_price=" + activity_price + "]";
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	public String getGoods_thumb() {
		return goods_thumb;
	}
	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVip_price() {
		return vip_price;
	}
	public void setVip_price(String vip_price) {
		this.vip_price = vip_price;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	/**
	 * Six-field form; sqb_mark, activity_nums and activity_price stay null until their setters are
	 * called.
	 */
	public IndexGoods(String goods_name, String shop_price, String goods_thumb,
			String type, String vip_price, String goods_id) {
		super();
		this.goods_name = goods_name;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.type = type;
		this.vip_price = vip_price;
		this.goods_id = goods_id;
	}
	public String getSqb_mark() {
		return sqb_mark;
	}
	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}
	private String activity_nums;//活动数量
	public String getActivity_nums() {
		return activity_nums;
	}
	public void setActivity_nums(String activity_nums) {
		this.activity_nums = activity_nums;
	}
	private String activity_price;//活动价格
	public String getActivity_price() {
		return activity_price;
	}
	public void setActivity_price(String activity_price) {
		this.activity_price = activity_price;
	}
	/**
	 * Nine-field form: the same order as the six-field form, followed by sqb_mark, activity_nums
	 * and activity_price.
	 */
	public IndexGoods(String goods_name, String shop_price, String goods_thumb,
			String type, String vip_price, String goods_id, String sqb_mark,
			String activity_nums, String activity_price) {
		super();
		this.goods_name = goods_name;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.type = type;
		this.vip_price = vip_price;
		this.goods_id = goods_id;
		this.sqb_mark = sqb_mark;
		this.activity_nums = activity_nums;
		this.activity_price = activity_price;
	}
	

}
