/*
 * Carries one member's profile for display as strings: avatar address, nickname, card number,
 * level, balance, points, a QR code address and a places value. Three constructors take the first
 * six, seven or eight of these fields in that order, and any field left out stays null until its
 * setter runs. Instances are Serializable, so they can be passed whole wherever Java serialization
 * is used, and toString prints all eight fields.
 */
package com.sq.sqb.model;

import java.io.Serializable;

public class VipExclusiveMembershipEntity  implements Serializable{
	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String headimgurl;//头像地址
	private String nickname;//昵称
	private String cardid;//卡号
	private String rank;//会员等级
	/**
	 * Balance is text, so any arithmetic on it needs parsing first.
	 */
	private String membership_balance;//剩余余额
	private String integration_nums;//积分
	private String comend_url;//二维码地址
	/**
	 * Set only through the eight-argument constructor or setPlaces; the other two constructors
	 * leave it null.
	 */
	private String places;
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getCardid() {
		return cardid;
	}
	public void setCardid(String cardid) {
		this.cardid = cardid;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getMembership_balance() {
		return membership_balance;
	}
	public void setMembership_balance(String membership_balance) {
		this.membership_balance = membership_balance;
	}
	public String getIntegration_nums() {
		return integration_nums;
	}
	public void setIntegration_nums(String integration_nums) {
		this.integration_nums = integration_nums;
	}
	@Override
	public String toString() {
		return "VipExclusiveMembershipEntity [headimgurl=" + headimgurl
				+ ", nickname=" + nickname + ", cardid=" + cardid + ", rank="
				+ rank + ", membership_balance=" + membership_balance
				+ ", integration_nums=" + integration_nums + ", comend_url="
				+ comend_url + ", places=" + places + "]";
	}
	
	/**
	 * Leaves comend_url and places null, which toString prints as "null".
	 */
	public VipExclusiveMembershipEntity(String headimgurl, String nickname,
			String cardid, String rank, String membership_balance,
			String integration_nums) {
		super();
		this.headimgurl = headimgurl;
		this.nickname = nickname;
		this.cardid = cardid;
		this.rank = rank;
		this.membership_balance = membership_balance;
		this.integration_nums = integration_nums;
	}
	public String getComend_url() {
		return comend_url;
	}
	public void setComend_url(String comend_url) {
		this.comend_url = comend_url;
	}
	/**
	 * Leaves places null; the eight-argument form below sets it as well.
	 */
	public VipExclusiveMembershipEntity(String headimgurl, String nickname,
			String cardid, String rank, String membership_balance,
			String integration_nums, String comend_url) {
		super();
		this.headimgurl = headimgurl;
		this.nickname = nickname;
		this.cardid = cardid;
		this.rank = rank;
		this.membership_balance = membership_balance;
		this.integration_nums = integration_nums;
		this.comend_url = comend_url;
	}
	public String getPlaces() {
		return places;
	}
	public void setPlaces(String places) {
		this.places = places;
	}
	public VipExclusiveMembershipEntity(String headimgurl, String nickname,
			String cardid, String rank, String membership_balance,
			String integration_nums, String comend_url, String places) {
		super();
		this.headimgurl = headimgurl;
		this.nickname = nickname;
		this.cardid = cardid;
		this.rank = rank;
		this.membership_balance = membership_balance;
		this.integration_nums = integration_nums;
		this.comend_url = comend_url;
		this.places = places;
	}	
	
}
