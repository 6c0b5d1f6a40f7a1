/*
 * Holds one search entry for a city or for a business circle under a city, as seven strings set
 * together through the single constructor and then read or changed through plain getters and
 * setters. Nothing in the class checks or links the fields, so any relation between type,
 * parent_id and parent_city is left to the code that fills them.
 */
package com.sq.sqb.model;

public class SearchCircle {
	private String id;//id
	private String name;//名字
	private String search_firstword;//字母
	private String type;//是城市、商圈
	private String parent_id;//城市下面的商圈
	private String search_pinyin;//拼音
	private String parent_city;//商圈的上级城市
	/**
	 * There is no no-argument constructor, so every instance starts from these seven values in
	 * this order; nothing checks them, so any of them may be null.
	 */
	public SearchCircle(String id, String name, String search_firstword,
			String type, String parent_id, String search_pinyin,
			String parent_city) {
		super();
		this.id = id;
		this.name = name;
		this.search_firstword = search_firstword;
		this.type = type;
		this.parent_id = parent_id;
		this.search_pinyin = search_pinyin;
		this.parent_city = parent_city;
	}
	/**
	 * Null fields print as the text null, because string concatenation converts them that way.
	 */
	public String toString() {
		return "SearchCircle [id=" + id + ", name=" + name
				+ ", search_firstword=" + search_firstword + ", type=" + type
				+ ", parent_id=" + parent_id + ", search_pinyin="
				+ search_pinyin + ", parent_city=" + parent_city + "]";
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSearch_firstword() {
		return search_firstword;
	}
	
	public void setSearch_firstword(String search_firstword) {
		this.search_firstword = search_firstword;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getParent_id() {
		return parent_id;
	}
	
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	
	public String getSearch_pinyin() {
		return search_pinyin;
	}
	
	public void setSearch_pinyin(String search_pinyin) {
		this.search_pinyin = search_pinyin;
	}
	
	public String getParent_city() {
		return parent_city;
	}
	
	public void setParent_city(String parent_city) {
		this.parent_city = parent_city;
	}
	

}
