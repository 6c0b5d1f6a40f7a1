/*
 * Holds one notice list row as five strings fixed at construction. Because all five parameters
 * share one type, callers must pass them in the order adddate, senddate, id, title, typename; a
 * swap compiles and is not caught.
 */
package com.sq.sqb.model;

/**
 * A notice of get_column; its dates already formatted by DateUtils.getTime.
 */
public class NoticeColumEntity {
	private String adddate;
	private String senddate;
	private String id;
	private String title;
	private String typename;

	public NoticeColumEntity(String adddate, String senddate, String id, String title, String typename) {
		this.adddate = adddate;
		this.senddate = senddate;
		this.id = id;
		this.title = title;
		this.typename = typename;
	}

	public String getAdddate() {
		return adddate;
	}

	public String getSenddate() {
		return senddate;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTypename() {
		return typename;
	}

	@Override
	public String toString() {
		return "NoticeColumEntity [" + "adddate=" + adddate + ", senddate=" + senddate + ", id=" + id + ", title=" + title + ", typename=" + typename + "]";
	}
}
