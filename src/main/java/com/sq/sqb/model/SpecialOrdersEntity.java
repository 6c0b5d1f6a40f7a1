/*
 * Holds one gift order as twenty strings fixed at construction; only getState derives a value, by
 * mapping the status code to a label. a_uid, city, district, gift_id, level, province and uid have
 * no getters and are read only by toString.
 */
package com.sq.sqb.model;

/**
 * A special (O粉特供) gift order of gift_order. status is the order's state code, shown by getState:
 * "0" 未处理 (no address chosen yet), "1" 处理中 (being delivered), "2" 已完成; any other value is
 * shown as it came.
 */
public class SpecialOrdersEntity {
	private String a_uid;
	private String address;
	private String allot_time;
	private String amount;
	private String balance;
	private String city;
	private String distribution;
	private String distribution_id;
	private String distribution_time;
	private String district;
	private String gift_id;
	private String id;
	private String level;
	private String mobile;
	private String name;
	private String number;
	/**
	 * The raw payment code; ConversionContent.Payid_To_String maps "1" to "4" to payment names and
	 * anything else to 未支付.
	 */
	private String pay_id;
	private String province;
	/**
	 * Read only through getState; there is no getter for the raw code.
	 */
	private String status;
	private String uid;

	/**
	 * Twenty String parameters in the same order as the fields. Callers must keep this order
	 * exactly, since a swap between any two compiles and goes unnoticed.
	 */
	public SpecialOrdersEntity(String a_uid, String address, String allot_time, String amount, String balance, String city, String distribution, String distribution_id, String distribution_time, String district, String gift_id, String id, String level, String mobile, String name, String number, String pay_id, String province, String status, String uid) {
		this.a_uid = a_uid;
		this.address = address;
		this.allot_time = allot_time;
		this.amount = amount;
		this.balance = balance;
		this.city = city;
		this.distribution = distribution;
		this.distribution_id = distribution_id;
		this.distribution_time = distribution_time;
		this.district = district;
		this.gift_id = gift_id;
		this.id = id;
		this.level = level;
		this.mobile = mobile;
		this.name = name;
		this.number = number;
		this.pay_id = pay_id;
		this.province = province;
		this.status = status;
		this.uid = uid;
	}

	public String getAllot_time() {
		return allot_time;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getNumber() {
		return number;
	}

	public String getBalance() {
		return balance;
	}

	public String getAmount() {
		return amount;
	}

	public String getPay_id() {
		return pay_id;
	}

	public String getDistribution() {
		return distribution;
	}

	public String getDistribution_id() {
		return distribution_id;
	}

	public String getDistribution_time() {
		return distribution_time;
	}

	public String getId() {
		return id;
	}

	/**
	 * Calling equals on the literal keeps a null status from throwing; null falls through every
	 * branch to the final return. Example: "1" gives 处理中.
	 */
	public String getState() {
		if ("0".equals(status)) {
			return "未处理";
		} else if ("1".equals(status)) {
			return "处理中";
		} else if ("2".equals(status)) {
			return "已完成";
		}
		// An unknown code such as "3" comes back unchanged, and a null status comes back as null,
		// so callers that display the result must allow for null.
		return status;
	}

	@Override
	public String toString() {
		return "SpecialOrdersEntity [" + "a_uid=" + a_uid + ", address=" + address + ", allot_time=" + allot_time + ", amount=" + amount + ", balance=" + balance + ", city=" + city + ", distribution=" + distribution + ", distribution_id=" + distribution_id + ", distribution_time=" + distribution_time + ", district=" + district + ", gift_id=" + gift_id + ", id=" + id + ", level=" + level + ", mobile=" + mobile + ", name=" + name + ", number=" + number + ", pay_id=" + pay_id + ", province=" + province + ", status=" + status + ", uid=" + uid + "]";
	}
}
