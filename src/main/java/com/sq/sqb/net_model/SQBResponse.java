package com.sq.sqb.net_model;

/**
 * One answer of the shop server: code ("1000" is success), msg, and data (the JSON text of the
 * answer's data field).
 */
public class SQBResponse {
	private String code;
	private String msg;
	private Object data;

	public SQBResponse(String code, String msg, Object data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}
}
