/*
 * Holds one withdrawal record as strings fixed at construction. The amounts (balance,
 * membership_balance, poundage) stay text, so any sum or comparison needs parsing by the caller,
 * which must also allow for null. state is kept raw, and nothing here maps it to words.
 */
package com.sq.sqb.model;

/**
 * A withdrawal record of depositDetail.
 */
public class PresentRecordEntity {
	private String state; // 提现状态
	private String balance;
	private String membership_balance;
	private String poundage; // 手续费
	private String request_time;

	public PresentRecordEntity(String state, String balance, String membership_balance, String poundage, String request_time) {
		this.state = state;
		this.balance = balance;
		this.membership_balance = membership_balance;
		this.poundage = poundage;
		this.request_time = request_time;
	}

	public String getState() {
		return state;
	}

	public String getBalance() {
		return balance;
	}

	public String getMembership_balance() {
		return membership_balance;
	}

	public String getPoundage() {
		return poundage;
	}

	public String getRequest_time() {
		return request_time;
	}

	@Override
	public String toString() {
		return "PresentRecordEntity [" + "state=" + state + ", balance=" + balance + ", membership_balance=" + membership_balance + ", poundage=" + poundage + ", request_time=" + request_time + "]";
	}
}
