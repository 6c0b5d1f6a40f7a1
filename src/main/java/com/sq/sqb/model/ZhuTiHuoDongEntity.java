/*
 * Holds one theme activity entry with an id, an order position, a selected value and the
 * activity's name, badge text, sort value and id. The only constructor sets all seven fields. The
 * three Integer fields are public, so callers can change them directly as well as through the
 * setters. Instances are Serializable, with serialVersionUID fixed at 1L.
 */
package com.sq.sqb.model;

import java.io.Serializable;

public class ZhuTiHuoDongEntity  implements Serializable{
    private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Integers may be null, and unboxing a null one into an int throws NullPointerException.
	 */
	public Integer id;
	public Integer orderId;
	public Integer selected;
	private String activity_name;
	private String captions;
	/**
	 * Kept as text, so numeric ordering needs parsing: "10" sorts before "2" as a string.
	 */
	private String activity_sort;
	private String activity_id;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getOrderId() {
		return orderId;
	}
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	public Integer getSelected() {
		return selected;
	}
	public void setSelected(Integer selected) {
		this.selected = selected;
	}
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public String getCaptions() {
		return captions;
	}
	public void setCaptions(String captions) {
		this.captions = captions;
	}
	public String getActivity_sort() {
		return activity_sort;
	}
	public void setActivity_sort(String activity_sort) {
		this.activity_sort = activity_sort;
	}
	public String getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}
	
	

	@Override
	public String toString() {
		return "ZhuTiHuoDongEntity [id=" + id + ", orderId=" + orderId
				+ ", selected=" + selected + ", activity_name=" + activity_name
				+ ", captions=" + captions + ", activity_sort=" + activity_sort
				+ ", activity_id=" + activity_id + "]";
	}
	
	
	/**
	 * Integer arguments come first, then the four strings in field declaration order.
	 */
	public ZhuTiHuoDongEntity(Integer id, Integer orderId, Integer selected,
			String activity_name, String captions, String activity_sort,
			String activity_id) {
		super();
		this.id = id;
		this.orderId = orderId;
		this.selected = selected;
		this.activity_name = activity_name;
		this.captions = captions;
		this.activity_sort = activity_sort;
		this.activity_id = activity_id;
	}

}
