/*
 * SMS request for the follow-flight verification code. Set mobileValideCode first, then call
 * setInfo, which builds the message text from it. Calling setInfo too early, or not again after
 * the code changes, leaves text with "null" or an old code. toXML serialises all three fields via
 * XStream under a "request" root.
 */
package cn.fenritor.vip.flightdynamic.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 关注航班的手机验证码短信：手机号、本地生成的验证码，setInfo() 用验证码拼出短信内容。
 */
public class MobileValideCodeRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String mobilePhone;
	private String mobileValideCode;
	private String info;// 短信内容

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getMobileValideCode() {
		return mobileValideCode;
	}

	public void setMobileValideCode(String mobileValideCode) {
		this.mobileValideCode = mobileValideCode;
	}

	public String getInfo() {
		return info;
	}

	/** 由验证码生成短信内容 */
	public void setInfo() {
		this.info = "您关注航班动态的验证码为" + mobileValideCode + "，请勿泄露给他人。";
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", MobileValideCodeRequest.class);
		return xStream.toXML(this);
	}
}
