/*
 * Carries three String values through a single all-fields constructor, with getters, setters and a
 * toString listing them. It implements Serializable with a fixed serialVersionUID of 1, so Java
 * serialization still reads older streams after fields are added, leaving the new fields null.
 */
package com.sq.sqb.model;

import java.io.Serializable;

public class MyCmomentEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String add_or_append;

	private String is_service;
	private String realname;

	public String getAdd_or_append() {
		return add_or_append;
	}

	public void setAdd_or_append(String add_or_append) {
		this.add_or_append = add_or_append;
	}

	public String getIs_service() {
		return is_service;
	}

	public void setIs_service(String is_service) {
		this.is_service = is_service;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	@Override
	public String toString() {
		return "MyCmomentEntity [add_or_append=" + add_or_append
				+ ", is_service=" + is_service + ", realname=" + realname + "]";
	}

	public MyCmomentEntity(String add_or_append, String is_service,
			String realname) {
		super();
		this.add_or_append = add_or_append;
		this.is_service = is_service;
		this.realname = realname;
	}

}
