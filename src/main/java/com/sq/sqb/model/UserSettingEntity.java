/*
 * Holds the user's name, phone, bank card and ID number as strings fixed at construction. "0"
 * marks a value that has not been filled in, so a caller testing for missing data must check for
 * "0" as well as null or "".
 */
package com.sq.sqb.model;

/**
 * The user's own data of perfect_data; "0" stands for a value not yet filled in.
 */
public class UserSettingEntity {
	private String name;
	private String phone;
	private String bankcard_name;
	private String bankcard_number;
	private String cid; // 身份证号

	public UserSettingEntity(String name, String phone, String bankcard_name, String bankcard_number, String cid) {
		this.name = name;
		this.phone = phone;
		this.bankcard_name = bankcard_name;
		this.bankcard_number = bankcard_number;
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getBankcard_name() {
		return bankcard_name;
	}

	public String getBankcard_number() {
		return bankcard_number;
	}

	public String getCid() {
		return cid;
	}

	@Override
	public String toString() {
		return "UserSettingEntity [" + "name=" + name + ", phone=" + phone + ", bankcard_name=" + bankcard_name + ", bankcard_number=" + bankcard_number + ", cid=" + cid + "]";
	}
}
