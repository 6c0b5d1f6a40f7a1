package com.sq.sqb.main;

import android.content.Context;

import com.sq.sqb.util.NetWorkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * Turns the server's codes into the words the screens show, and checks user input.
 */
public class ConversionContent {

	/** 11 digits starting 13..19: the mainland mobile numbers the register screen accepts. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** "#RRGGBB" or "#AARRGGBB", the forms Color.parseColor takes. */
	private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

	/**
	 * 会员等级: rank "0" (or none) is an ordinary member, any other rank an O粉 (activated VIP).
	 */
	public static String Rank_OK_OF(String rank) {
		if (rank == null || rank.equals("") || rank.equals("0")) {
			return "普通会员";
		}
		return "O粉";
	}

	/**
	 * 支付方式: pay_id "1" is cash on delivery (such unpaid orders already wait for shipping),
	 * "2" Alipay, "3" WeChat pay, "4" the member balance.
	 */
	public static String Payid_To_String(String pay_id) {
		if ("1".equals(pay_id)) {
			return "货到付款";
		} else if ("2".equals(pay_id)) {
			return "支付宝";
		} else if ("3".equals(pay_id)) {
			return "微信支付";
		} else if ("4".equals(pay_id)) {
			return "余额支付";
		}
		return "未支付";
	}

	/**
	 * Label before a shop's "start-end" times: sale_type "1" is a rush sale (抢购), anything else
	 * the shop's opening hours.
	 */
	public static String Sale_type(String sale_type) {
		if ("1".equals(sale_type)) {
			return "抢购时间:";
		}
		return "营业时间:";
	}

	public static boolean checkMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * A value the server leaves empty until it is known (delivery company, number, time) shows
	 * as 暂无.
	 */
	public static String getString(String value) {
		if (value == null || value.trim().equals("") || value.equals("null") || value.equals("0")) {
			return "暂无";
		}
		return value;
	}

	/** Whether a colour sent by the server can be given to Color.parseColor. */
	public static boolean getStringValues(String color) {
		return color != null && COLOR.matcher(color).matches();
	}

	/**
	 * The device's IPv4 address on its active network, sent with a comment; "" without a
	 * connection or address.
	 */
	public static String getaddressip(Context context) {
		if (!NetWorkUtil.whetherConnect(context)) {
			return "";
		}
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
