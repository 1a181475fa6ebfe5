/*
 * Login request body with card number, user name and password. XStream serializes it under a
 * request root, with one child element per field.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 登录：getLoginMember 只带用户名和密码，checkLogin 另带差旅卡号
 */
public class AccountLoginRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null unless set. XStream writes no element for a null field, so the request then
	 * carries only user name and password.
	 */
	private String cardNo;

	private String userName;

	private String password;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", AccountLoginRequest.class);
		return xstream.toXML(this);
	}
}
