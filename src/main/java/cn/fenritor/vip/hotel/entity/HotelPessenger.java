/*
 * One room's occupant record for a booking. It holds names and staff ids as parallel
 * comma-separated strings. Methods clear it, test whether a name is present, and pull out the
 * first occupant as a Contact.
 */
package cn.fenritor.vip.hotel.entity;

import cn.fenritor.vip.entity.Contact;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * 一间房的入住人（XStream 别名 psgInfo）：name 姓名、clkid 员工id，同住多人时以逗号分隔并按位置对应。
 * name/clkid 初始为空串，手工输入姓名而无员工id时拆分不会出错。
 */
public class HotelPessenger implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name = "";
	private String clkid = "";
	/**
	 * Unlike name and clkid, the mobile field starts as null, and cleanData puts it back to null.
	 */
	private String mobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClkid() {
		return clkid;
	}

	public void setClkid(String clkid) {
		this.clkid = clkid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * 清空这间房的入住人
	 */
	public void cleanData() {
		// This resets the record to its initial values, so isNotNull reports false afterwards.
		name = "";
		clkid = "";
		mobile = null;
	}

	/**
	 * 已填写入住人姓名
	 */
	public boolean isNotNull() {
		// Whitespace-only names count as not filled, because isNotBlank rejects them.
		return StringUtils.isNotBlank(name);
	}

	/**
	 * 取这间房的第一位入住人（姓名与员工id按位置对应）
	 */
	public Contact changeTo() {
		Contact contact = new Contact();
		// Full-width commas are turned into ASCII commas before the names are split, so for name
		// "A，B" and clkid "1,2" the result has name A and empId 1; defaultString turns a null set
		// through the setter into an empty string.
		String[] names = StringUtils.defaultString(name).replaceAll("，", ",").split(",");
		// Ids are split only on ASCII commas, so a full-width comma in clkid leaves the whole
		// string as the first id.
		String[] ids = StringUtils.defaultString(clkid).split(",");
		contact.setName(names.length > 0 ? names[0] : "");
		contact.setEmpId(ids.length > 0 ? ids[0] : "");
		contact.setPhone(mobile);
		return contact;
	}
}
