/*
 * Request body holding one mobile number, written by XStream as a request element with a mobile
 * child. A null number writes no element.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 找回密码：向手机发送验证码（getCode）
 */
public class CodeRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", CodeRequest.class);
		return xstream.toXML(this);
	}
}
