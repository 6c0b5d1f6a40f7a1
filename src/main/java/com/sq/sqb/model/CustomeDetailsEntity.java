/*
 * Carries one balance-change entry as five strings: the date, the K-coin, balance and K-card
 * changes, and a description. Values are stored as given, with no parsing of amounts or dates.
 */
package com.sq.sqb.model;

public class CustomeDetailsEntity {

	private String datetime;// 变更日期
	private String membership_balance;// K币变更金额
	private String description;
	private String balance;// 余额变更
	private String kc_balance;//K卡变更余额
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getMembership_balance() {
		return membership_balance;
	}
	public void setMembership_balance(String membership_balance) {
		this.membership_balance = membership_balance;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getKc_balance() {
		return kc_balance;
	}
	public void setKc_balance(String kc_balance) {
		this.kc_balance = kc_balance;
	}
	@Override
	public String toString() {
		// Lists the five fields in declaration order; a null field prints as "null".
		return "CustomeDetailsEntity [datetime=" + datetime
				+ ", membership_balance=" + membership_balance
				+ ", description=" + description + ", balance=" + balance
				+ ", kc_balance=" + kc_balance + "]";
	}
	/**
	 * This is the only constructor, so every field must be supplied up front. All five arguments
	 * are Strings, so their order has to match the parameter list exactly.
	 */
	public CustomeDetailsEntity(String datetime, String membership_balance,
			String description, String balance, String kc_balance) {
		super();
		this.datetime = datetime;
		this.membership_balance = membership_balance;
		this.description = description;
		this.balance = balance;
		this.kc_balance = kc_balance;
	}

	

	

}
