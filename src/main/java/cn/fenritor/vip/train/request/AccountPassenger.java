/*
 * Names one passenger by name and document in a request for 12306 accounts. It has no toXML of its
 * own, so its element name comes from the request that serializes it.
 */
package cn.fenritor.vip.train.request;

import java.io.Serializable;

/**
 * 查询12306账号时的一位乘客（GetTrainAccountRequest 中的 passenger）
 */
public class AccountPassenger implements Serializable {

	private static final long serialVersionUID = 1L;
	private String passengerName;// 乘客姓名
	private String passportId;// 证件号码
	/**
	 * A code string sent as given; no mapping to a document name happens here.
	 */
	private String passportType;// 证件类型

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getPassportType() {
		return passportType;
	}

	public void setPassportType(String passportType) {
		this.passportType = passportType;
	}
}
