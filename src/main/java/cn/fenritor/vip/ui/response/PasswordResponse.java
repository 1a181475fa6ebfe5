/*
 * Response bean with a single string, paw, on top of what Response provides.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

/**
 * 取回密码（getPassword）：paw 为取回的密码，整个对象作为 intent 附加数据返回
 */
public class PasswordResponse extends Response {

	private static final long serialVersionUID = 1L;

	private String paw;

	public String getPaw() {
		return paw;
	}

	public void setPaw(String paw) {
		this.paw = paw;
	}
}
