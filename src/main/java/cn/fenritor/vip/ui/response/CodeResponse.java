/*
 * Response bean with two strings, cod and key, and nothing beyond what Response itself supplies.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

/**
 * 短信验证码（getCode）：cod 为发出的验证码（在本地核对），key 在取回密码时回传
 */
public class CodeResponse extends Response {

	private static final long serialVersionUID = 1L;

	private String cod;
	private String key;

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
