/*
 * Holds one goods line of an order as String fields plus a boolean CCk, with four constructors
 * that set different subsets. One of them omits order_id, so that field stays null, and only the
 * eight-argument form sets CCk, which otherwise keeps the primitive default false. The class is
 * Serializable with serialVersionUID 1, and toString prints every field including CCk.
 */
package com.sq.sqb.model;

import java.io.Serializable;

/**
 * 订单信息中的商品信息的实体Bean
 *
 */
public class OrderMessageInfo_Goods_Entity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String goods_id;
	// 商品名称
	private String goods_name;
	// 商品数量
	private String goods_number;
	// 商品价格
	private String shop_price;
	
	/**
	 * 商品图片
	 */
	private String thumbfilename;
	
	/**
	 * 这个属性用来区分该店铺 是否是点赞的商家，有点1领取赠送的积分 没点赞0 积分赠送为0
	 */
	private String sqb_mark;
	
	
	
	/**
	 * A primitive boolean, so it is false, never null, until a constructor or setCCk sets it.
	 */
	private boolean CCk;
	
	/**
	 * Leaves sqb_mark null and CCk false.
	 */
	public OrderMessageInfo_Goods_Entity(String order_id, String goods_id,
			String goods_name, String goods_number, String shop_price,
			String thumbfilename) {
		super();
		this.order_id = order_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_number = goods_number;
		this.shop_price = shop_price;
		this.thumbfilename = thumbfilename;
	}



	public String getOrder_id() {
		return order_id;
	}



	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}



	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_number() {
		return goods_number;
	}
	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	public String getThumbfilename() {
		return thumbfilename;
	}
	public void setThumbfilename(String thumbfilename) {
		this.thumbfilename = thumbfilename;
	}
	@Override
	public String toString() {
		return "OrderMessageInfo_Goods_Entity [order_id=" + order_id
				+ ", goods_id=" + goods_id + ", goods_name=" + goods_name
				+ ", goods_number=" + goods_number + ", shop_price="
				+ shop_price + ", thumbfilename=" + thumbfilename
				+ ", sqb_mark=" + sqb_mark + ", CCk=" + CCk + "]";
	}
	/**
	 * The only constructor without order_id; it starts with goods_id, so a call meant for the
	 * six-argument form with one value missing matches here and shifts every String into the wrong
	 * field without a compile error.
	 */
	public OrderMessageInfo_Goods_Entity(String goods_id, String goods_name,
			String goods_number, String shop_price, String thumbfilename) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_number = goods_number;
		this.shop_price = shop_price;
		this.thumbfilename = thumbfilename;
	}
	public String getSqb_mark() {
		return sqb_mark;
	}
	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}
	/**
	 * Same as the six-argument form plus sqb_mark; CCk stays false.
	 */
	public OrderMessageInfo_Goods_Entity(String order_id, String goods_id,
			String goods_name, String goods_number, String shop_price,
			String thumbfilename, String sqb_mark) {
		super();
		this.order_id = order_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_number = goods_number;
		this.shop_price = shop_price;
		this.thumbfilename = thumbfilename;
		this.sqb_mark = sqb_mark;
	}



	public boolean isCCk() {
		return CCk;
	}



	/**
	 * The parameter cCk differs from the field only in case, so the bare name CCk on the left
	 * refers to the field and no this qualifier is needed.
	 */
	public void setCCk(boolean cCk) {
		CCk = cCk;
	}



	/**
	 * Sets every field and is the only constructor that can make CCk true.
	 */
	public OrderMessageInfo_Goods_Entity(String order_id, String goods_id,
			String goods_name, String goods_number, String shop_price,
			String thumbfilename, String sqb_mark, boolean cCk) {
		super();
		this.order_id = order_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_number = goods_number;
		this.shop_price = shop_price;
		this.thumbfilename = thumbfilename;
		this.sqb_mark = sqb_mark;
		CCk = cCk;
	}

}
