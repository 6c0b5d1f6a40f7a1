/*
 * Holds one delivery address as the server's strings. There are no setters, so the values stay as
 * built, and an edit means building a new instance. Being Serializable lets it travel as an Intent
 * extra.
 */
package com.sq.sqb.model;

import java.io.Serializable;

/**
 * A delivery address of control_address; edited through ReceivingAddressActivity (passed
 * as the Serializable extra "ReceivingAddress"). type "1" marks the default address.
 */
public class AddressMenEntity implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String consignee; // 收货人
	private String province;
	private String city;
	private String adress; // 详细地址
	private String address_id;
	private String mobile;
	private String type; // 1 为默认地址
	/**
	 * lng and lat stay text. A caller that needs numbers must parse them and allow for null or
	 * empty values.
	 */
	private String lng;
	private String lat;
	private String district;
	private String idcard;
	private String status;
	private String address_name;

	/**
	 * Takes all thirteen values in field order and stores them without checks, so any of them may
	 * be null. All parameters are Strings, so swapped arguments compile without error and are not
	 * caught.
	 */
	public AddressMenEntity(String consignee, String province, String city, String adress, String address_id, String mobile, String type, String lng, String lat, String district, String idcard, String status, String address_name) {
		this.consignee = consignee;
		this.province = province;
		this.city = city;
		this.adress = adress;
		this.address_id = address_id;
		this.mobile = mobile;
		this.type = type;
		this.lng = lng;
		this.lat = lat;
		this.district = district;
		this.idcard = idcard;
		this.status = status;
		this.address_name = address_name;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAdress() {
		return adress;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getType() {
		return type;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress_name() {
		return address_name;
	}

	@Override
	public String toString() {
		return "AddressMenEntity [" + "consignee=" + consignee + ", province=" + province + ", city=" + city + ", adress=" + adress + ", address_id=" + address_id + ", mobile=" + mobile + ", type=" + type + ", lng=" + lng + ", lat=" + lat + ", district=" + district + ", idcard=" + idcard + ", status=" + status + "]";
	}
}
