/*
 * Holds a 12306 login as two strings; being Serializable, it can be put whole into an Intent or
 * Bundle.
 */
package cn.fenritor.vip.train.request;

import java.io.Serializable;

/**
 * 12306账号：用户名与密码
 */
public class Account implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userName;// 12306用户名
	private String password;// 12306密码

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
}
