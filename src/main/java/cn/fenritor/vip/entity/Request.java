/*
 * Abstract serializable base for XML requests: subclasses supply toXML, and every instance carries
 * the logged-in user id and a paging start.
 */
package cn.fenritor.vip.entity;

import cn.fenritor.vip.common.utils.SharedPreferencesUtils;

import java.io.Serializable;

/**
 * 请求参数基类：登录人id（取登录时保存的loginUserId）和分页起始位置，子类由XStream生成请求XML
 */
public abstract class Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Read once when the object is built, so a request keeps the id stored at that moment;
	 * setLoginUserId can replace it.
	 */
	private String loginUserId = SharedPreferencesUtils.get("loginUserId");
	private Integer start;

	public abstract String toXML();

	/** The flight-status screens call the request XML by this name. */
	public String toXml() {
		return toXML();
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public int getStart() {
		// An unset start is null and reads as 0.
		return start == null ? 0 : start;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
