/*
 * Carries the details of one order for display: buyer, address, payment, fees, store and status,
 * all as strings. Values enter through one of two constructors or through the setters and leave
 * unchanged through the getters. No amount is parsed, summed or checked here, so callers convert
 * goods_amount, shipping_fee, toal and the fee fields themselves. The class is Serializable, so
 * instances can go through Java serialization as a whole.
 */
package com.sq.sqb.model;

import java.io.Serializable;

public class SearchOrderDetailsEntity implements Serializable {

	/**
	 * Kept fixed so that data written earlier still reads back after compatible field changes;
	 * changing it makes such data fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;//uid
	private String consignee;//会员名
	private String address;//会员详细地址
	private String mobile;//手机号
	private String pay_name;//支付方式
	private String goods_amount;//商品合计
	private String pay_time;//支付时间
	private String shipping_fee;//运费
	private String d_code;//配送方式
	private String order_sn;//订单号
	private String dis_name;//收货地址
	private String realname;//商家名称
	private String toal;//订单总额
	private String reject_info;//拒绝信息
	private String _coupon_fee;//优惠券
	private String _balance_fee;//余额支付
	private String _integration_fee;//积分
	private String _pay;//服务费
	/**
	 * Unlike a yes/no flag, this is a string, so it holds whatever the caller stores; nothing here
	 * interprets it.
	 */
	private String have_comment;
	/**
	 * Only the twenty-argument constructor or setPay_status fills this; the nineteen-argument
	 * constructor leaves it null.
	 */
	private String pay_status;//支付状态
	public String getPay_status() {
		return pay_status;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	/**
	 * These accessors keep the field's leading underscore in their names, for example
	 * get_coupon_fee, so code that maps fields by accessor name must use the same spelling.
	 */
	public String get_coupon_fee() {
		return _coupon_fee;
	}
	public void set_coupon_fee(String _coupon_fee) {
		this._coupon_fee = _coupon_fee;
	}
	public String get_balance_fee() {
		return _balance_fee;
	}
	public void set_balance_fee(String _balance_fee) {
		this._balance_fee = _balance_fee;
	}
	public String get_integration_fee() {
		return _integration_fee;
	}
	public void set_integration_fee(String _integration_fee) {
		this._integration_fee = _integration_fee;
	}
	public String get_pay() {
		return _pay;
	}
	public void set_pay(String _pay) {
		this._pay = _pay;
	}
	public String getHave_comment() {
		return have_comment;
	}
	public void setHave_comment(String have_comment) {
		this.have_comment = have_comment;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPay_name() {
		return pay_name;
	}
	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}
	public String getGoods_amount() {
		return goods_amount;
	}
	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public String getShipping_fee() {
		return shipping_fee;
	}
	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getDis_name() {
		return dis_name;
	}
	public void setDis_name(String dis_name) {
		this.dis_name = dis_name;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	/**
	 * toal is returned as stored; nothing compares it to goods_amount plus shipping_fee or to the
	 * fee fields.
	 */
	public String getToal() {
		return toal;
	}
	public void setToal(String toal) {
		this.toal = toal;
	}
	public String getReject_info() {
		return reject_info;
	}
	public void setReject_info(String reject_info) {
		this.reject_info = reject_info;
	}
	/**
	 * Lists all twenty fields with pay_status last, and shows null fields as the text null.
	 */
	public String toString() {
		return "SearchOrderDetailsEntity [uid=" + uid + ", consignee="
				+ consignee + ", address=" + address + ", mobile=" + mobile
				+ ", pay_name=" + pay_name + ", goods_amount=" + goods_amount
				+ ", pay_time=" + pay_time + ", shipping_fee=" + shipping_fee
				+ ", d_code=" + d_code + ", order_sn=" + order_sn
				+ ", dis_name=" + dis_name + ", realname=" + realname
				+ ", toal=" + toal + ", reject_info=" + reject_info
				+ ", _coupon_fee=" + _coupon_fee + ", _balance_fee="
				+ _balance_fee + ", _integration_fee=" + _integration_fee
				+ ", _pay=" + _pay + ", have_comment=" + have_comment
				+ ", pay_status=" + pay_status + "]";
	}
	/**
	 * Builds an order without a payment status, so pay_status stays null until setPay_status is
	 * called. Arguments are assigned by position, and since all nineteen are strings the compiler
	 * cannot catch two swapped values, such as mobile and address.
	 */
	public SearchOrderDetailsEntity(String uid, String consignee,
			String address, String mobile, String pay_name,
			String goods_amount, String pay_time, String shipping_fee,
			String d_code, String order_sn, String dis_name, String realname,
			String toal, String reject_info, String _coupon_fee,
			String _balance_fee, String _integration_fee, String _pay,
			String have_comment) {
		super();
		this.uid = uid;
		this.consignee = consignee;
		this.address = address;
		this.mobile = mobile;
		this.pay_name = pay_name;
		this.goods_amount = goods_amount;
		this.pay_time = pay_time;
		this.shipping_fee = shipping_fee;
		this.d_code = d_code;
		this.order_sn = order_sn;
		this.dis_name = dis_name;
		this.realname = realname;
		this.toal = toal;
		this.reject_info = reject_info;
		this._coupon_fee = _coupon_fee;
		this._balance_fee = _balance_fee;
		this._integration_fee = _integration_fee;
		this._pay = _pay;
		this.have_comment = have_comment;
	}
	/**
	 * Same as the nineteen-argument form with pay_status added as the last argument; every other
	 * parameter keeps its position, so a caller can move between the two forms by appending one
	 * value.
	 */
	public SearchOrderDetailsEntity(String uid, String consignee,
			String address, String mobile, String pay_name,
			String goods_amount, String pay_time, String shipping_fee,
			String d_code, String order_sn, String dis_name, String realname,
			String toal, String reject_info, String _coupon_fee,
			String _balance_fee, String _integration_fee, String _pay,
			String have_comment, String pay_status) {
		super();
		this.uid = uid;
		this.consignee = consignee;
		this.address = address;
		this.mobile = mobile;
		this.pay_name = pay_name;
		this.goods_amount = goods_amount;
		this.pay_time = pay_time;
		this.shipping_fee = shipping_fee;
		this.d_code = d_code;
		this.order_sn = order_sn;
		this.dis_name = dis_name;
		this.realname = realname;
		this.toal = toal;
		this.reject_info = reject_info;
		this._coupon_fee = _coupon_fee;
		this._balance_fee = _balance_fee;
		this._integration_fee = _integration_fee;
		this._pay = _pay;
		this.have_comment = have_comment;
		this.pay_status = pay_status;
	}
	
}
