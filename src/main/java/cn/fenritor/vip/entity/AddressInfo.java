/*
 * Holds one locally stored address entry together with the list row view currently displaying it;
 * the five string fields are plain properties with no checks.
 */
package cn.fenritor.vip.entity;

import cn.fenritor.android.widget.slidelistview.SlideView;

/**
 * 本地保存的地址：姓名、电话、地址、邮编和数据库中的记录id
 */
public class AddressInfo {

	/**
	 * The row view that currently shows this address; the adapter sets it on every bind.
	 */
	public SlideView slideView;

	/**
	 * Every field starts as null until its setter runs, and the setters accept any value,
	 * including null or blank.
	 */
	private String id;
	private String name;
	private String phone;
	private String address;
	private String postalcode;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}
}
