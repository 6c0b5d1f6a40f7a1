/*
 * Holds the money breakdown of one order for a refund request: store name, goods and order
 * amounts, shipping, points, coupon and balance parts, and the store code. All nine values are
 * strings set through the one constructor or the setters, so any refund arithmetic happens outside
 * this class.
 */
package com.sq.sqb.model;

import java.io.Serializable;

public class ToApplyRefundEntity implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String order_id;//订单号
	private String realname;//店铺名称
	private String goods_amount;//商品总金额
	/**
	 * order_amount and goods_amount are independent strings, and nothing here relates them to each
	 * other or to the fee fields.
	 */
	private String order_amount;//商品金额
	private String shipping_fee;//运费
	/**
	 * Spelled integrantion in the field, getter, setter and constructor alike, so code that maps
	 * by name must use this spelling.
	 */
	private String integrantion_fee;//积分
	private String coupon_fee;//优惠券
	private String balance_pay;//余额
	private String sqb_mark;//店铺code
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getGoods_amount() {
		return goods_amount;
	}
	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}
	public String getOrder_amount() {
		return order_amount;
	}
	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}
	public String getShipping_fee() {
		return shipping_fee;
	}
	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}
	public String getIntegrantion_fee() {
		return integrantion_fee;
	}
	public void setIntegrantion_fee(String integrantion_fee) {
		this.integrantion_fee = integrantion_fee;
	}
	public String getCoupon_fee() {
		return coupon_fee;
	}
	public void setCoupon_fee(String coupon_fee) {
		this.coupon_fee = coupon_fee;
	}
	public String getBalance_pay() {
		return balance_pay;
	}
	public void setBalance_pay(String balance_pay) {
		this.balance_pay = balance_pay;
	}
	public String getSqb_mark() {
		return sqb_mark;
	}
	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}
	/**
	 * Prints the nine fields in declaration order.
	 */
	@Override
	public String toString() {
		return "ToApplyRefundEntity [order_id=" + order_id + ", realname="
				+ realname + ", goods_amount=" + goods_amount
				+ ", order_amount=" + order_amount + ", shipping_fee="
				+ shipping_fee + ", integrantion_fee=" + integrantion_fee
				+ ", coupon_fee=" + coupon_fee + ", balance_pay=" + balance_pay
				+ ", sqb_mark=" + sqb_mark + "]";
	}
	/**
	 * Parameters follow the field order and are all strings, so the compiler does not catch two
	 * swapped amounts.
	 */
	public ToApplyRefundEntity(String order_id, String realname,
			String goods_amount, String order_amount, String shipping_fee,
			String integrantion_fee, String coupon_fee, String balance_pay,
			String sqb_mark) {
		super();
		this.order_id = order_id;
		this.realname = realname;
		this.goods_amount = goods_amount;
		this.order_amount = order_amount;
		this.shipping_fee = shipping_fee;
		this.integrantion_fee = integrantion_fee;
		this.coupon_fee = coupon_fee;
		this.balance_pay = balance_pay;
		this.sqb_mark = sqb_mark;
	}

}
