/*
 * Carries the code, mobile and key strings and serializes them with XStream to XML rooted at a
 * request element. The field names become the child element names, so renaming a field changes the
 * XML that is sent.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 找回密码：凭验证码和getCode返回的key取回密码（getPassword）
 */
public class PasswordRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String code;

	private String mobile;

	private String key;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", PasswordRequest.class);
		return xstream.toXML(this);
	}
}
