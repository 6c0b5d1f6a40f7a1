/*
 * Holds one product-list record as eight strings, set together by the constructor and read or
 * replaced through unchecked getters and setters.
 */
package com.sq.sqb.model;

/**
 * 商品列表
 */
public class BusinessOfCommoditiesEntity {
	// {"字段": "卖家商品id","字段": "商品分类id","字段": "名称","字段":
	// "售价","字段": "市场价","字段": "查看次数","字段": "商品缩略图",
	// "字段" : "是否打开二维码：Y表示打开扫码功能，N表示不打开扫码功能"}

	private String goods_id;
	private String cat_id;
	private String goods_name;
	/**
	 * Prices stay text, so any arithmetic needs the caller to parse them and handle null or
	 * non-numeric values.
	 */
	private String shop_price;
	private String market_price;
	private String click_nums;
	/**
	 * This field alone starts with a capital letter, so its setter and the constructor assign it
	 * without this.
	 */
	private String Thumbfilename;
	private String sqb_mark;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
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

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getClick_nums() {
		return click_nums;
	}

	public void setClick_nums(String click_nums) {
		this.click_nums = click_nums;
	}

	public String getThumbfilename() {
		return Thumbfilename;
	}

	/**
	 * Writes the capitalized field; the lowercase parameter does not shadow it.
	 */
	public void setThumbfilename(String thumbfilename) {
		Thumbfilename = thumbfilename;
	}

	public String getSqb_mark() {
		return sqb_mark;
	}

	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}

	@Override
	public String toString() {
		// Fields print in declaration order, and null ones appear as "null".
		return "BusinessOfCommoditiesEntity [goods_id=" + goods_id
				+ ", cat_id=" + cat_id + ", goods_name=" + goods_name
				+ ", shop_price=" + shop_price + ", market_price="
				+ market_price + ", click_nums=" + click_nums
				+ ", Thumbfilename=" + Thumbfilename + ", sqb_mark=" + sqb_mark
				+ "]";
	}

	/**
	 * All eight parameters are strings, so swapping two, such as shop_price and market_price,
	 * still compiles; keep the declared order.
	 */
	public BusinessOfCommoditiesEntity(String goods_id, String cat_id,
			String goods_name, String shop_price, String market_price,
			String click_nums, String thumbfilename, String sqb_mark) {
		super();
		this.goods_id = goods_id;
		this.cat_id = cat_id;
		this.goods_name = goods_name;
		this.shop_price = shop_price;
		this.market_price = market_price;
		this.click_nums = click_nums;
		// No this is needed because the parameter name differs in case from the field.
		Thumbfilename = thumbfilename;
		this.sqb_mark = sqb_mark;
	}

}
