/*
 * Carries one record of a goods name, a membership_balance amount and a log time, all as strings
 * set by a single three-argument constructor.
 */
package com.sq.sqb.model;

public class JE_Entity {
	private String goods_name;
	private String membership_balance;
	private String log_time;
	@Override
	public String toString() {
		return "JF_Entity [goods_name=" + goods_name
				+ ", membership_balance=" + membership_balance + ", log_time="
				+ log_time + "]";
	}
	/**
	 * All three arguments are Strings, so they must be passed as name, amount, then time.
	 */
	public JE_Entity(String goods_name, String membership_balance,
			String log_time) {
		super();
		this.goods_name = goods_name;
		this.membership_balance = membership_balance;
		this.log_time = log_time;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	
	public String getMembership_balance() {
		return membership_balance;
	}
	public void setMembership_balance(String membership_balance) {
		this.membership_balance = membership_balance;
	}
	public String getLog_time() {
		return log_time;
	}
	public void setLog_time(String log_time) {
		this.log_time = log_time;
	}

}
