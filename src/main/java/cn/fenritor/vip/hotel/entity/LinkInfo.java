/*
 * Serializable contact record for an order, holding the contact person's name, mobile and email as
 * plain strings with no validation.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 订单联系人（下单请求 linkInfo）
 */
public class LinkInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String linkman;
	private String mobile;
	private String email;

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
