/*
 * Builds the Alipay order parameter string from a title, body, amount and order number, with the
 * merchant ids taken from the constants. The caller signs the text from getNewOrderInfo and then
 * appends the signature and getSignType.
 */
package com.sq.sqb.alipay;

/**
 * 支付宝订单信息
 */
public class PaySend {
	// 合作身份者id，以2088开头的16位纯数字
	public static final String PARTNER = "YOUR_PARTNER_ID";
	// 收款支付宝账号
	public static final String SELLER = "YOUR_SELLER_ID";

	private String title;
	private String body;
	private String total;
	private String order_sn;

	public PaySend(String title, String body, String total, String order_sn) {
		this.title = title;
		this.body = body;
		this.total = total;
		this.order_sn = order_sn;
	}

	/**
	 * 订单信息（待签名的内容）
	 */
	public String getNewOrderInfo() {
		// Each value is wrapped in double quotes and joined with &, as in
		// partner="…"&out_trade_no="…". Values are inserted as given, with no escaping.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(PARTNER);
		sb.append("\"&out_trade_no=\"").append(order_sn);
		sb.append("\"&subject=\"").append(title);
		sb.append("\"&body=\"").append(body);
		sb.append("\"&total_fee=\"").append(total);
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"").append(SELLER);
		sb.append("\"&it_b_pay=\"1m\"");
		return sb.toString();
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
