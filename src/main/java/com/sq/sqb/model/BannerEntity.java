/*
 * Holds one banner record as four strings, filled by the only constructor and changed through
 * plain getters and setters that do no checks.
 */
package com.sq.sqb.model;

public class BannerEntity {

	private String adv_type;
	private String id;
	private String filename;
	private String adv_content;

	public String getAdv_type() {
		return adv_type;
	}

	public void setAdv_type(String adv_type) {
		this.adv_type = adv_type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getAdv_content() {
		return adv_content;
	}

	public void setAdv_content(String adv_content) {
		this.adv_content = adv_content;
	}

	@Override
	public String toString() {
		// Null fields print as "null".
		return "BannerEntity [adv_type=" + adv_type + ", id=" + id
				+ ", filename=" + filename + ", adv_content=" + adv_content
				+ "]";
	}

	/**
	 * Declaring this constructor removes the default one, so every instance needs all four values
	 * up front, and null is allowed.
	 */
	public BannerEntity(String adv_type, String id, String filename,
			String adv_content) {
		super();
		this.adv_type = adv_type;
		this.id = id;
		this.filename = filename;
		this.adv_content = adv_content;
	}

}
