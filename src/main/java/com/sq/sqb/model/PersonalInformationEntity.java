/*
 * Holds a user's profile as twelve String fields, including numeric-looking values such as
 * membership_balance, integration_nums, order and collect that are stored as text and never parsed
 * here. Three constructors take ten, eleven or twelve values in the same leading order, leaving
 * degree and then cardid null when shorter. Each field has a getter and setter, toString prints
 * all twelve, and the class does not implement Serializable.
 */
package com.sq.sqb.model;

//个人信息的实体Bean
public class PersonalInformationEntity {
	// 会员余额
	private String membership_balance;
	// 积分数量
	private String integration_nums;
	private String headimgurl;
	// 用户的姓名
	private String name;
	// 等级排名
	private String rank;
	// 用户Uid
	private String uid;
	// 待付款数量
	private String order;
	// 待发货数量
	private String collect;
	/**
	 * An uninterpreted String; nothing in this class turns it into a boolean or checks its value.
	 */
	private String accessMembershipManagement;
	// 映射微店会员管理的url
	private String url;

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

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getAccessMembershipManagement() {
		return accessMembershipManagement;
	}

	public void setAccessMembershipManagement(
			String accessMembershipManagement) {
		this.accessMembershipManagement = accessMembershipManagement;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Reads degree and cardid even though they are declared further down; Java resolves fields by
	 * class, not by position in the source, so declaration order has no effect here.
	 */
	@Override
	public String toString() {
		return "PersonalInformationEntity [membership_balance="
				+ membership_balance + ", integration_nums=" + integration_nums
				+ ", headimgurl=" + headimgurl + ", name=" + name + ", rank="
				+ rank + ", uid=" + uid + ", order=" + order + ", collect="
				+ collect + ", accessMembershipManagement="
				+ accessMembershipManagement + ", url=" + url + ", degree="
				+ degree + ", cardid=" + cardid + "]";
	}

	/**
	 * Ten positional Strings; swapping neighbours such as order and collect still compiles and
	 * stores each count in the other's field. degree and cardid stay null.
	 */
	public PersonalInformationEntity(String membership_balance,
			String integration_nums, String headimgurl, String name,
			String rank, String uid, String order, String collect,
			String accessMembershipManagement, String url) {
		super();
		this.membership_balance = membership_balance;
		this.integration_nums = integration_nums;
		this.headimgurl = headimgurl;
		this.name = name;
		this.rank = rank;
		this.uid = uid;
		this.order = order;
		this.collect = collect;
		this.accessMembershipManagement = accessMembershipManagement;
		this.url = url;
	}

	/**
	 * Declared after the first constructor but with no initializer, so it starts null under every
	 * constructor; only the eleven- and twelve-argument constructors or setDegree assign it.
	 */
	private String degree;

	/**
	 * Only the twelve-argument constructor or setCardid assigns it; otherwise it stays null.
	 */
	private String cardid;

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	/**
	 * Matches the ten-argument form with degree appended; cardid stays null.
	 */
	public PersonalInformationEntity(String membership_balance,
			String integration_nums, String headimgurl, String name,
			String rank, String uid, String order, String collect,
			String accessMembershipManagement, String url, String degree) {
		super();
		this.membership_balance = membership_balance;
		this.integration_nums = integration_nums;
		this.headimgurl = headimgurl;
		this.name = name;
		this.rank = rank;
		this.uid = uid;
		this.order = order;
		this.collect = collect;
		this.accessMembershipManagement = accessMembershipManagement;
		this.url = url;
		this.degree = degree;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	/**
	 * Assigns all twelve fields.
	 */
	public PersonalInformationEntity(String membership_balance,
			String integration_nums, String headimgurl, String name,
			String rank, String uid, String order, String collect,
			String accessMembershipManagement, String url, String degree,
			String cardid) {
		super();
		this.membership_balance = membership_balance;
		this.integration_nums = integration_nums;
		this.headimgurl = headimgurl;
		this.name = name;
		this.rank = rank;
		this.uid = uid;
		this.order = order;
		this.collect = collect;
		this.accessMembershipManagement = accessMembershipManagement;
		this.url = url;
		this.degree = degree;
		this.cardid = cardid;
	}

}
