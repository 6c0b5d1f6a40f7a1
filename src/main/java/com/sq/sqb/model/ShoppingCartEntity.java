/*
 * Models one line of a shopping cart: a product with its prices, quantity, sale and delete state,
 * store code and two flags, all as strings except the two booleans. Five constructors each fill a
 * different subset of the same fields. Any field a constructor skips stays null, or false for the
 * booleans, until a setter fills it. The check flag records whether the line is ticked and can be
 * flipped through setCheck after creation.
 */
package com.sq.sqb.model;

import java.io.Serializable;

public class ShoppingCartEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sqbname;
	private String count_num;
	private String cart_id;
	private String goods_id;
	private String goods_name;
	/**
	 * Prices and quantities are strings, so totals need parsing by the caller, and nothing here
	 * validates their format.
	 */
	private String shop_price;
	private String goods_thumb;
	private String is_on_sale;
	private String is_delete;
	private String vip_price;
	/**
	 * number and count_num are separate strings set independently, and nothing here keeps them in
	 * step.
	 */
	private String number;
	private String extension;
	private String sqb_mark;//店铺code
	/**
	 * Primitive booleans default to false, so every constructor that lacks this argument leaves it
	 * false.
	 */
	private boolean shopping_boolean;//是否允许退货
	/**
	 * Only the fifteen-argument constructor sets this at creation; all the others leave it false,
	 * meaning not ticked.
	 */
	private boolean check;//判断是否勾选
	
	public String getSqbname() {
		return sqbname;
	}
	public void setSqbname(String sqbname) {
		this.sqbname = sqbname;
	}
	public String getCount_num() {
		return count_num;
	}
	public void setCount_num(String count_num) {
		this.count_num = count_num;
	}
	public String getCart_id() {
		return cart_id;
	}
	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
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
	public String getIs_on_sale() {
		return is_on_sale;
	}
	public void setIs_on_sale(String is_on_sale) {
		this.is_on_sale = is_on_sale;
	}
	public String getIs_delete() {
		return is_delete;
	}
	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}
	public String getVip_price() {
		return vip_price;
	}
	public void setVip_price(String vip_price) {
		this.vip_price = vip_price;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	
	@Override
	public String toString() {
		// Prints check first, ahead of the field order used elsewhere, and includes both flags.
		return "ShoppingCartEntity [check=" + check + ", sqbname=" + sqbname
				+ ", count_num=" + count_num + ", cart_id=" + cart_id
				+ ", goods_id=" + goods_id + ", goods_name=" + goods_name
				+ ", shop_price=" + shop_price + ", goods_thumb="
				+ goods_thumb + ", is_on_sale=" + is_on_sale + ", is_delete="
				+ is_delete + ", vip_price=" + vip_price + ", number=" + number
				+ ", extension=" + extension + ", sqb_mark=" + sqb_mark
				+ ", shopping_boolean=" + shopping_boolean + "]";
	}
	/**
	 * In this twelve-argument form, sqb_mark stays null and both booleans stay false.
	 */
	public ShoppingCartEntity(String sqbname, String count_num, String cart_id,
			String goods_id, String goods_name, String shop_price,
			String goods_thumb, String is_on_sale, String is_delete,
			String vip_price, String number, String extension) {
		super();
		this.sqbname = sqbname;
		this.count_num = count_num;
		this.cart_id = cart_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.is_on_sale = is_on_sale;
		this.is_delete = is_delete;
		this.vip_price = vip_price;
		this.number = number;
		this.extension = extension;
	}
	/**
	 * Fills only sqbname and count_num, so every other string is null and both flags are false;
	 * the getters for price or goods fields return null on such an instance.
	 */
	public ShoppingCartEntity(String sqbname, String count_num) {
		super();
		this.sqbname = sqbname;
		this.count_num = count_num;
	}
	public String getSqb_mark() {
		return sqb_mark;
	}
	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}
	
	/**
	 * The twelve-argument form plus sqb_mark, the store code, appended last; shopping_boolean and
	 * check stay false.
	 */
	public ShoppingCartEntity(String sqbname, String count_num, String cart_id,
			String goods_id, String goods_name, String shop_price,
			String goods_thumb, String is_on_sale, String is_delete,
			String vip_price, String number, String extension, String sqb_mark) {
		super();
		this.sqbname = sqbname;
		this.count_num = count_num;
		this.cart_id = cart_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.is_on_sale = is_on_sale;
		this.is_delete = is_delete;
		this.vip_price = vip_price;
		this.number = number;
		this.extension = extension;
		this.sqb_mark = sqb_mark;
	}
	/**
	 * Adds shopping_boolean after sqb_mark, while check still starts false.
	 */
	public ShoppingCartEntity(String sqbname, String count_num, String cart_id,
			String goods_id, String goods_name, String shop_price,
			String goods_thumb, String is_on_sale, String is_delete,
			String vip_price, String number, String extension,
			String sqb_mark, boolean shopping_boolean) {
		super();
		this.sqbname = sqbname;
		this.count_num = count_num;
		this.cart_id = cart_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.is_on_sale = is_on_sale;
		this.is_delete = is_delete;
		this.vip_price = vip_price;
		this.number = number;
		this.extension = extension;
		this.sqb_mark = sqb_mark;
		this.shopping_boolean = shopping_boolean;
	}
	
	/**
	 * Returned as stored; every constructor except the fourteen- and fifteen-argument ones leaves
	 * it false.
	 */
	public boolean isShopping_boolean() {
		return shopping_boolean;
	}
	public void setShopping_boolean(boolean shopping_boolean) {
		this.shopping_boolean = shopping_boolean;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	/**
	 * In this full form, check comes first and shopping_boolean last, so a caller moving from the
	 * fourteen-argument form must prepend a value rather than append one.
	 */
	public ShoppingCartEntity(boolean check, String sqbname, String count_num,
			String cart_id, String goods_id, String goods_name,
			String shop_price, String goods_thumb, String is_on_sale,
			String is_delete, String vip_price, String number,
			String extension, String sqb_mark, boolean shopping_boolean) {
		super();
		this.check = check;
		this.sqbname = sqbname;
		this.count_num = count_num;
		this.cart_id = cart_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.shop_price = shop_price;
		this.goods_thumb = goods_thumb;
		this.is_on_sale = is_on_sale;
		this.is_delete = is_delete;
		this.vip_price = vip_price;
		this.number = number;
		this.extension = extension;
		this.sqb_mark = sqb_mark;
		this.shopping_boolean = shopping_boolean;
	}
	
}
