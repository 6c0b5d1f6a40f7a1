/*
 * Holds one product's detail as strings: ids, name, description location, quantities, three
 * prices, a brief, sales counts, a thumbnail and flags. Of the two constructors, the shorter fills
 * fifteen fields and leaves starts and nums null, while the longer fills all seventeen. Prices and
 * counts stay as text, so any arithmetic or comparison needs parsing first, which fails on null or
 * non-numeric values.
 */
package com.sq.sqb.model;

public class GoodsViewsEntity {
	private  String goods_id;//商品ID
	private  String goods_desc;//商品描述地址
	private  String cat_id;
	private  String goods_name;// 商品名称
	/**
	 * goods_num and goods_number are separate fields set from separate constructor arguments;
	 * neither is derived from the other.
	 */
	private  String goods_num;
	private  String goods_number;
	private  String goods_specification;
	/**
	 * market_price, shop_price and vip_price are independent strings; nothing here relates them to
	 * one another.
	 */
	private  String market_price;
	private  String shop_price;
	private  String vip_price;
	private  String goods_brief;
	private  String sale_nums;
	private  String thumbfilename;
	private  String sqb_mark;
	/**
	 * count_num is set by both constructors, while starts and nums are set only by the longer one
	 * or by their setters.
	 */
	private String count_num;//热卖商品已售数量
	private String starts;//抢卖商品总数量
	private String nums;//库存
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_desc() {
		return goods_desc;
	}
	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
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
	public String getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	public String getGoods_number() {
		return goods_number;
	}
	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}
	public String getGoods_specification() {
		return goods_specification;
	}
	public void setGoods_specification(String goods_specification) {
		this.goods_specification = goods_specification;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	
	public String getVip_price() {
		return vip_price;
	}
	public void setVip_price(String vip_price) {
		this.vip_price = vip_price;
	}
	public String getGoods_brief() {
		return goods_brief;
	}
	public void setGoods_brief(String goods_brief) {
		this.goods_brief = goods_brief;
	}
	public String getSale_nums() {
		return sale_nums;
	}
	public void setSale_nums(String sale_nums) {
		this.sale_nums = sale_nums;
	}
	public String getThumbfilename() {
		return thumbfilename;
	}
	public void setThumbfilename(String thumbfilename) {
		this.thumbfilename = thumbfilename;
	}
	public String getSqb_mark() {
		return sqb_mark;
	}
	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}
	public String getCount_num() {
		return count_num;
	}
	public void setCount_num(String count_num) {
		this.count_num = count_num;
	}
	@Override
	public String toString() {
		return "GoodsViewsEntity [goods_id=" + goods_id + ", goods_desc="
				+ goods_desc + ", cat_id=" + cat_id + ", goods_name="
				+ goods_name + ", goods_num=" + goods_num + ", goods_number="
				+ goods_number + ", goods_specification=" + goods_specification
				+ ", market_price=" + market_price + ", shop_price="
				+ shop_price + ", vip_price=" + vip_price + ", goods_brief="
				+ goods_brief + ", sale_nums=" + sale_nums + ", thumbfilename="
				+ thumbfilename + ", sqb_mark=" + sqb_mark + ", count_num="
				+ count_num + ", starts=" + starts + ", nums=" + nums + "]";
	}
	
	/**
	 * Fifteen-argument form. All parameters are Strings, so the caller must follow this exact
	 * order, ending with sqb_mark and count_num.
	 */
	public GoodsViewsEntity(String goods_id, String goods_desc, String cat_id,
			String goods_name, String goods_num, String goods_number,
			String goods_specification, String market_price,
			String shop_price, String vip_price, String goods_brief,
			String sale_nums, String thumbfilename, String sqb_mark,
			String count_num) {
		super();
		this.goods_id = goods_id;
		this.goods_desc = goods_desc;
		this.cat_id = cat_id;
		this.goods_name = goods_name;
		this.goods_num = goods_num;
		this.goods_number = goods_number;
		this.goods_specification = goods_specification;
		this.market_price = market_price;
		this.shop_price = shop_price;
		this.vip_price = vip_price;
		this.goods_brief = goods_brief;
		this.sale_nums = sale_nums;
		this.thumbfilename = thumbfilename;
		this.sqb_mark = sqb_mark;
		this.count_num = count_num;
	}
	/**
	 * These accessors cover the two fields the fifteen-argument constructor leaves null; when that
	 * constructor is used, set them afterwards.
	 */
	public String getStarts() {
		return starts;
	}
	public void setStarts(String starts) {
		this.starts = starts;
	}
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	/**
	 * Seventeen-argument form: identical to the shorter one for its first fifteen parameters,
	 * followed by starts and nums.
	 */
	public GoodsViewsEntity(String goods_id, String goods_desc, String cat_id,
			String goods_name, String goods_num, String goods_number,
			String goods_specification, String market_price,
			String shop_price, String vip_price, String goods_brief,
			String sale_nums, String thumbfilename, String sqb_mark,
			String count_num, String starts, String nums) {
		super();
		this.goods_id = goods_id;
		this.goods_desc = goods_desc;
		this.cat_id = cat_id;
		this.goods_name = goods_name;
		this.goods_num = goods_num;
		this.goods_number = goods_number;
		this.goods_specification = goods_specification;
		this.market_price = market_price;
		this.shop_price = shop_price;
		this.vip_price = vip_price;
		this.goods_brief = goods_brief;
		this.sale_nums = sale_nums;
		this.thumbfilename = thumbfilename;
		this.sqb_mark = sqb_mark;
		this.count_num = count_num;
		this.starts = starts;
		this.nums = nums;
	}

}
