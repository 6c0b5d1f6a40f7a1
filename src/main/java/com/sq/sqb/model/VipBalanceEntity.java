/*
 * Wraps one member balance kept as text, supplied by the only constructor and replaceable through
 * the setter, with no numeric checks.
 */
package com.sq.sqb.model;

public class VipBalanceEntity {
	
	private String membership_balance;//剩余余额

	public String getMembership_balance() {
		return membership_balance;
	}

	public void setMembership_balance(String membership_balance) {
		this.membership_balance = membership_balance;
	}

	@Override
	public String toString() {
		return "VipBalanceEntity [membership_balance=" + membership_balance
				+ "]";
	}

	public VipBalanceEntity(String membership_balance) {
		super();
		this.membership_balance = membership_balance;
	}

}
