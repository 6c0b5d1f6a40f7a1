/*
 * Holds one listed product as eleven String fields plus a Boolean position flag, with getters,
 * setters and a toString that prints them all. Three constructors set overlapping subsets: the
 * nine-argument form sets _sale_desc but not the times, the ten-argument form sets the times but
 * not _sale_desc, and the twelve-argument form sets everything. position starts as false from its
 * field initializer, and only the twelve-argument constructor or setPosition changes it.
 */
package com.sq.sqb.model;

/**
 * 商品上新的实体Bean
 *
 */
public class ProductNewlistEntity {
	/**
	 * 商品Id
	 */
	private String goods_id;

	/**
	 * 商品名称
	 */
	private String goods_name;

	/**
	 * 商品市场价
	 */
	private String market_price;

	/**
	 * 商品积分抵扣价
	 */
	private String shop_price;

	/**
	 * 商品图片url
	 */
	private String goods_thumb;

	/**
	 * 商品分享赚
	 */
	private String vip_price;

	/**
	 * 店铺名称
	 */
	private String realname;

	private String sqb_mark;
	// 结束时间
	private String end_time;
	// 开始时间
	private String start_time;

	// 经营范围
	private String _sale_desc;

	/**
	 * sqb_mark is the eighth argument here but the tenth in the two longer constructors, so
	 * arguments copied between call sites must be reordered; end_time and start_time stay null.
	 */
	public ProductNewlistEntity(String goods_id, String goods_name,
			String market_price, String shop_price, String goods_thumb,
			String vip_price, String realname, String sqb_mark,
			String _sale_desc) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.market_price = market_price;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.vip_price = vip_price;
		this.realname = realname;
		this.sqb_mark = sqb_mark;
		this._sale_desc = _sale_desc;
	}

	/**
	 * Leaves _sale_desc null and position false. Since both shorter constructors take only
	 * Strings, a call with nine or ten values selects one or the other by count rather than
	 * failing.
	 */
	public ProductNewlistEntity(String goods_id, String goods_name,
			String market_price, String shop_price, String goods_thumb,
			String vip_price, String realname, String end_time,
			String start_time, String sqb_mark) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.market_price = market_price;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.vip_price = vip_price;
		this.realname = realname;
		this.end_time = end_time;
		this.start_time = start_time;
		this.sqb_mark = sqb_mark;
	}

	/**
	 * Sets all twelve fields; position is a boxed Boolean, so passing null stores null and
	 * getPosition then returns null instead of false.
	 */
	public ProductNewlistEntity(String goods_id, String goods_name,
			String market_price, String shop_price, String goods_thumb,
			String vip_price, String realname, String end_time,
			String start_time, String sqb_mark, String _sale_desc,
			Boolean position) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.market_price = market_price;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.vip_price = vip_price;
		this.realname = realname;
		this.end_time = end_time;
		this.start_time = start_time;
		this.sqb_mark = sqb_mark;
		this._sale_desc = _sale_desc;
		this.position = position;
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

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	public String getVip_price() {
		return vip_price;
	}

	public void setVip_price(String vip_price) {
		this.vip_price = vip_price;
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

	public String getSqb_mark() {
		return sqb_mark;
	}

	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}

	/**
	 * Prints position last; for the two shorter constructors it shows false, and unset String
	 * fields show as null.
	 */
	@Override
	public String toString() {
		return "ProductNewlistEntity [goods_id=" + goods_id + ", goods_name="
				+ goods_name + ", market_price=" + market_price
				+ ", shop_price=" + shop_price + ", goods_thumb=" + goods_thumb
				+ ", vip_price=" + vip_price + ", realname=" + realname
				+ ", end_time=" + end_time + ", start_time=" + start_time
				+ ", sqb_mark=" + sqb_mark + ", _sale_desc=" + _sale_desc
				+ ", position=" + position + "]";
	}

	public String get_sale_desc() {
		return _sale_desc;
	}

	public void set_sale_desc(String _sale_desc) {
		this._sale_desc = _sale_desc;
	}

	/**
	 * The initializer runs right after super() in every constructor, wherever the field is
	 * declared, which gives the two shorter constructors false; unboxing a null stored through the
	 * twelve-argument constructor or setPosition throws NullPointerException.
	 */
	private Boolean position = false;

	public Boolean getPosition() {
		return position;
	}

	public void setPosition(Boolean position) {
		this.position = position;
	}

}
