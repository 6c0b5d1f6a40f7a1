/*
 * Holds one favourite goods entry together with its shop, built once from the server's strings.
 * Unlike the address and category entities it is not Serializable, so it cannot be put into an
 * Intent extra as it stands.
 */
package com.sq.sqb.model;

/**
 * A favourite goods of my_collect (goods_lists): its shop's name and picture and the goods' info.
 */
public class CollectionShopEntity {
	private String thumbfilename; // 门店缩略图
	private String sqb_mark;
	private String name; // 超市名称
	private String goods_name;
	private String goods_specification;
	private String goods_thumb;
	/**
	 * The price stays text as received. Any arithmetic needs parsing first, and the caller must
	 * handle null or "".
	 */
	private String shop_price;
	private String goods_id;

	public CollectionShopEntity(String thumbfilename, String sqb_mark, String name, String goods_name, String goods_specification, String goods_thumb, String shop_price, String goods_id) {
		this.thumbfilename = thumbfilename;
		this.sqb_mark = sqb_mark;
		this.name = name;
		this.goods_name = goods_name;
		this.goods_specification = goods_specification;
		this.goods_thumb = goods_thumb;
		this.shop_price = shop_price;
		this.goods_id = goods_id;
	}

	public String getThumbfilename() {
		return thumbfilename;
	}

	public String getSqb_mark() {
		return sqb_mark;
	}

	public String getName() {
		return name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public String getGoods_id() {
		return goods_id;
	}

	@Override
	public String toString() {
		return "CollectionShopEntity [" + "thumbfilename=" + thumbfilename + ", sqb_mark=" + sqb_mark + ", name=" + name + ", goods_name=" + goods_name + ", goods_specification=" + goods_specification + ", goods_thumb=" + goods_thumb + ", shop_price=" + shop_price + ", goods_id=" + goods_id + "]";
	}
}
