/*
 * Holds one company record as plain strings: name, id, phone, industry, address, coordinates, a
 * sale window with its state, and further flags. It is a passive carrier with no validation.
 * Callers build it through one of six constructors, each taking the previous one's arguments plus
 * one to three more in a fixed order. Any field the chosen constructor omits stays null until its
 * setter is called. There is no no-argument constructor, so every instance starts with at least
 * the first seven fields supplied.
 */
package com.sq.sqb.model;

public class CompanyInfoEntity {

	private String realname; // 公司名称
	private String id; // 公司id
	private String phone; // 电话
	private String catids; // 所处行业
	private String addr; // 地址
	private String cood; // 经纬度
	private String souchang;
	private String time; // 成立时间
	private String Thumbfilename; // 公司轮播图
	private String end_time;// 截止抢购
	private String start_time;// 正式抢购
	private String sale_type;// 抢购状态
	private String sqb_mark;
	private String status;
	@Override
	public String toString() {
		return "CompanyInfoEntity [realname=" + realname + ", id=" + id
				+ ", phone=" + phone + ", catids=" + catids + ", addr=" + addr
				+ ", cood=" + cood + ", souchang=" + souchang + ", time="
				+ time + ", Thumbfilename=" + Thumbfilename + ", end_time="
				+ end_time + ", start_time=" + start_time + ", sale_type="
				+ sale_type + ", sqb_mark=" + sqb_mark + ", status=" + status
				+ "]";
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCatids() {
		return catids;
	}

	public void setCatids(String catids) {
		this.catids = catids;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCood() {
		return cood;
	}

	public void setCood(String cood) {
		this.cood = cood;
	}

	public String getSouchang() {
		return souchang;
	}

	public void setSouchang(String souchang) {
		this.souchang = souchang;
	}

	

	/**
	 * Shortest constructor, which sets the first seven fields in parameter order. time, the
	 * carousel image, the sale window, sale_type, sqb_mark and status stay null.
	 */
	public CompanyInfoEntity(String realname, String id, String phone,
			String catids, String addr, String cood, String souchang) {
		super();
		this.realname = realname;
		this.id = id;
		this.phone = phone;
		this.catids = catids;
		this.addr = addr;
		this.cood = cood;
		this.souchang = souchang;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Adds time to the seven-field form. Every parameter is a String, so swapping two arguments
	 * still compiles, and the caller must keep this exact order.
	 */
	public CompanyInfoEntity(String realname, String id, String phone,
			String catids, String addr, String cood, String souchang,
			String time) {
		super();
		this.realname = realname;
		this.id = id;
		this.phone = phone;
		this.catids = catids;
		this.addr = addr;
		this.cood = cood;
		this.souchang = souchang;
		this.time = time;
	}

	public String getThumbfilename() {
		return Thumbfilename;
	}

	/**
	 * The field name starts with an upper-case letter and the parameter does not, so the plain
	 * assignment reaches the field without needing this.
	 */
	public void setThumbfilename(String thumbfilename) {
		Thumbfilename = thumbfilename;
	}

	/**
	 * Nine-field form: the seven base fields, then time, then the carousel image file name as the
	 * last argument.
	 */
	public CompanyInfoEntity(String realname, String id, String phone,
			String catids, String addr, String cood, String souchang,
			String time, String thumbfilename) {
		super();
		this.realname = realname;
		this.id = id;
		this.phone = phone;
		this.catids = catids;
		this.addr = addr;
		this.cood = cood;
		this.souchang = souchang;
		this.time = time;
		Thumbfilename = thumbfilename;
	}

	/**
	 * end_time and start_time are kept exactly as received; any parsing or ordering check is left
	 * to callers.
	 */
	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getSale_type() {
		return sale_type;
	}

	public void setSale_type(String sale_type) {
		this.sale_type = sale_type;
	}

	/**
	 * Twelve-field form: after the image file name come end_time, start_time and sale_type,
	 * matching their declaration order.
	 */
	public CompanyInfoEntity(String realname, String id, String phone,
			String catids, String addr, String cood, String souchang,
			String time, String thumbfilename, String end_time,
			String start_time, String sale_type) {
		super();
		this.realname = realname;
		this.id = id;
		this.phone = phone;
		this.catids = catids;
		this.addr = addr;
		this.cood = cood;
		this.souchang = souchang;
		this.time = time;
		Thumbfilename = thumbfilename;
		this.end_time = end_time;
		this.start_time = start_time;
		this.sale_type = sale_type;
	}

	public String getSqb_mark() {
		return sqb_mark;
	}

	public void setSqb_mark(String sqb_mark) {
		this.sqb_mark = sqb_mark;
	}

	/**
	 * Thirteen-field form that also sets sqb_mark; status is still left null.
	 */
	public CompanyInfoEntity(String realname, String id, String phone,
			String catids, String addr, String cood, String souchang,
			String time, String thumbfilename, String end_time,
			String start_time, String sale_type, String sqb_mark) {
		super();
		this.realname = realname;
		this.id = id;
		this.phone = phone;
		this.catids = catids;
		this.addr = addr;
		this.cood = cood;
		this.souchang = souchang;
		this.time = time;
		Thumbfilename = thumbfilename;
		this.end_time = end_time;
		this.start_time = start_time;
		this.sale_type = sale_type;
		this.sqb_mark = sqb_mark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Full constructor covering all fourteen fields, in the same order as the field declarations.
	 */
	public CompanyInfoEntity(String realname, String id, String phone,
			String catids, String addr, String cood, String souchang,
			String time, String thumbfilename, String end_time,
			String start_time, String sale_type, String sqb_mark, String status) {
		super();
		this.realname = realname;
		this.id = id;
		this.phone = phone;
		this.catids = catids;
		this.addr = addr;
		this.cood = cood;
		this.souchang = souchang;
		this.time = time;
		Thumbfilename = thumbfilename;
		this.end_time = end_time;
		this.start_time = start_time;
		this.sale_type = sale_type;
		this.sqb_mark = sqb_mark;
		this.status = status;
	}

	

}
