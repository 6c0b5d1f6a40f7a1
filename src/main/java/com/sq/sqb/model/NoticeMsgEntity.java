/*
 * Holds one notice's full body as seven strings fixed at construction. Only senddate, title,
 * description and pic have getters; adddate, picid and typename are read only by toString. All
 * parameters are Strings, so arguments passed out of order compile without error.
 */
package com.sq.sqb.model;

/**
 * The body of one notice of get_column_info; dates formatted by DateUtils.getTime.
 */
public class NoticeMsgEntity {
	private String adddate;
	private String senddate;
	private String picid;
	private String title;
	private String typename;
	private String description;
	private String pic;

	public NoticeMsgEntity(String adddate, String senddate, String picid, String title, String typename, String description, String pic) {
		this.adddate = adddate;
		this.senddate = senddate;
		this.picid = picid;
		this.title = title;
		this.typename = typename;
		this.description = description;
		this.pic = pic;
	}

	public String getSenddate() {
		return senddate;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returned exactly as received; nothing here checks that it is a usable picture reference.
	 */
	public String getPic() {
		return pic;
	}

	@Override
	public String toString() {
		return "NoticeMsgEntity [" + "adddate=" + adddate + ", senddate=" + senddate + ", picid=" + picid + ", title=" + title + ", typename=" + typename + ", description=" + description + ", pic=" + pic + "]";
	}
}
