/*
 * Holds one order's summary as thirteen String fields. Three constructors grow the argument list
 * one field at a time: eleven values, then logistics_id, then add_time, each leaving the later
 * fields null. Every field also has a getter and setter, so a caller can fill logistics_id or
 * add_time after construction, and toString prints all thirteen. The class does not implement
 * Serializable.
 */
package com.sq.sqb.model;

/**
 * 订单信息的实体Bean
 *
 */
public class OrderMessageInfoEntity {
	/**
	 * 订单id
	 */
	private String order_id;
	/**
	 * 订单编号
	 */
	private String order_sn;

	/**
	 * 订单金额
	 */
	private String order_amount;
	// 物流公司名
	private String company_name;

	/**
	 * 确认收货按钮能否点击 0可以点击 1表示不能点击
	 */
	private String shop_comment;

	/**
	 * 立即支付的按钮能否点击 0可以点击 1表示不能点击
	 */
	private String pay_id;
	
	
	/**
	 * 支付状态
	 */
	private String pay_status;

	/**
	 * 图片链接
	 */
	private String icon;

	/**
	 * Like every field here, an opaque String: nothing in this class parses it, converts it or
	 * limits its values.
	 */
	private String shipping_status;

	private String comment_action;

	private String d_code;
	//物流id
	private String logistics_id;
	/**
	 * 添加订单的时间
	 */
	private String add_time;
	
	
	
	/**
	 * All eleven parameters are Strings in a fixed order, so swapping two neighbours, for example
	 * shop_comment and pay_id, compiles and stores each flag in the other's field; logistics_id
	 * and add_time stay null.
	 */
	public OrderMessageInfoEntity(String order_id, String order_sn,
			String order_amount, String company_name, String shop_comment,
			String pay_id, String pay_status, String icon,
			String shipping_status, String comment_action, String d_code) {
		super();
		this.order_id = order_id;
		this.order_sn = order_sn;
		this.order_amount = order_amount;
		this.company_name = company_name;
		this.shop_comment = shop_comment;
		this.pay_id = pay_id;
		this.pay_status = pay_status;
		this.icon = icon;
		this.shipping_status = shipping_status;
		this.comment_action = comment_action;
		this.d_code = d_code;
	}
	public String getD_code() {
		return d_code;
	}
	public void setD_code(String d_code) {
		this.d_code = d_code;
	}
	public String getShipping_status() {
		return shipping_status;
	}
	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}
	public String getComment_action() {
		return comment_action;
	}
	public void setComment_action(String comment_action) {
		this.comment_action = comment_action;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getPay_id() {
		return pay_id;
	}
	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}
	public String getPay_status() {
		return pay_status;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getOrder_amount() {
		return order_amount;
	}
	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getShop_comment() {
		return shop_comment;
	}
	public void setShop_comment(String shop_comment) {
		this.shop_comment = shop_comment;
	}
	public String getLogistics_id() {
		return logistics_id;
	}
	public void setLogistics_id(String logistics_id) {
		this.logistics_id = logistics_id;
	}
	/**
	 * Concatenates every field, so unset ones appear as the text null; an instance from the
	 * eleven-argument constructor ends with logistics_id=null, add_time=null.
	 */
	@Override
	public String toString() {
		return "OrderMessageInfoEntity [order_id=" + order_id + ", order_sn="
				+ order_sn + ", order_amount=" + order_amount + ", company_name="
				+ company_name + ", shop_comment=" + shop_comment + ", pay_id="
				+ pay_id + ", pay_status=" + pay_status + ", icon=" + icon
				+ ", shipping_status=" + shipping_status + ", comment_action="
				+ comment_action + ", d_code=" + d_code + ", logistics_id="
				+ logistics_id + ", add_time=" + add_time + "]";
	}
	/**
	 * Same as the eleven-argument form plus logistics_id; only add_time is left null.
	 */
	public OrderMessageInfoEntity(String order_id, String order_sn,
			String order_amount, String company_name, String shop_comment,
			String pay_id, String pay_status, String icon,
			String shipping_status, String comment_action, String d_code,
			String logistics_id) {
		super();
		this.order_id = order_id;
		this.order_sn = order_sn;
		this.order_amount = order_amount;
		this.company_name = company_name;
		this.shop_comment = shop_comment;
		this.pay_id = pay_id;
		this.pay_status = pay_status;
		this.icon = icon;
		this.shipping_status = shipping_status;
		this.comment_action = comment_action;
		this.d_code = d_code;
		this.logistics_id = logistics_id;
	}
	/**
	 * add_time is set only by the thirteen-argument constructor or by this setter, so instances
	 * from the shorter constructors return null here until it is called.
	 */
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	/**
	 * Assigns all thirteen fields; the first eleven parameters keep the same order as in the
	 * shorter constructors.
	 */
	public OrderMessageInfoEntity(String order_id, String order_sn,
			String order_amount, String company_name, String shop_comment,
			String pay_id, String pay_status, String icon,
			String shipping_status, String comment_action, String d_code,
			String logistics_id, String add_time) {
		super();
		this.order_id = order_id;
		this.order_sn = order_sn;
		this.order_amount = order_amount;
		this.company_name = company_name;
		this.shop_comment = shop_comment;
		this.pay_id = pay_id;
		this.pay_status = pay_status;
		this.icon = icon;
		this.shipping_status = shipping_status;
		this.comment_action = comment_action;
		this.d_code = d_code;
		this.logistics_id = logistics_id;
		this.add_time = add_time;
	}
	

}
