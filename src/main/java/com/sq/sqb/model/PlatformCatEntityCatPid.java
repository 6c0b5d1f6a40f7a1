/*
 * Pairs two String values, filename and thumbfilename, set together by the only constructor and
 * readable or replaceable through getters and setters.
 */
package com.sq.sqb.model;

/**
 * 平台分类实体Bean
 * 
 *
 */
public class PlatformCatEntityCatPid {

	/**
	 * 分类图片
	 */
	private String filename;

	/**
	 * 分类图标
	 */
	private String thumbfilename;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getThumbfilename() {
		return thumbfilename;
	}

	public void setThumbfilename(String thumbfilename) {
		this.thumbfilename = thumbfilename;
	}

	/**
	 * Both values are positional Strings, so swapping them compiles without error.
	 */
	public PlatformCatEntityCatPid(String filename, String thumbfilename) {
		super();
		this.filename = filename;
		this.thumbfilename = thumbfilename;
	}

}
