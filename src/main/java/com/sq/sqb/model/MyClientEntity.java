/*
 * Holds one referred customer as strings fixed at construction. degree, headimgurl and cardid are
 * passed through unchanged. Nothing here parses reg_time, so it keeps whatever format the server
 * used.
 */
package com.sq.sqb.model;

/**
 * A customer of myClientDetail (the clients a member brought in).
 */
public class MyClientEntity {
	private String reg_time; // 注册时间
	private String degree;
	private String headimgurl;
	private String cardid;
	private String name;

	public MyClientEntity(String reg_time, String degree, String headimgurl, String cardid, String name) {
		this.reg_time = reg_time;
		this.degree = degree;
		this.headimgurl = headimgurl;
		this.cardid = cardid;
		this.name = name;
	}

	public String getReg_time() {
		return reg_time;
	}

	public String getDegree() {
		return degree;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getCardid() {
		return cardid;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "MyClientEntity [" + "reg_time=" + reg_time + ", degree=" + degree + ", headimgurl=" + headimgurl + ", cardid=" + cardid + ", name=" + name + "]";
	}
}
