/*
 * One passenger on a train booking: identity and document, ticket kind and seat code, price and
 * service fee, and a 12306 login. It goes out as a passenger element inside TrainOrderRequest and
 * is read back in booking results, so renaming a field changes the element name in the XML it
 * sends. Fields left null are not written.
 */
package cn.fenritor.vip.train.request;

import java.io.Serializable;

/**
 * 火车票下单的一位乘客（TrainOrderRequest 中的 passenger，下单返回的 pgs 也用它）
 */
public class TrainPassenger implements Serializable {

	private static final long serialVersionUID = 1L;
	private String passengerId;// 乘客id
	private String passengerName;// 姓名
	private String passportNo;// 证件号码
	private String passportTypeId;// 证件类型
	/**
	 * piaoType and zwCode are codes sent as given; no mapping to names happens here.
	 */
	private String piaoType;// 票种
	private String zwCode;// 座位代码
	/**
	 * Price and fee stay separate strings; this class never adds them into a total.
	 */
	private String price;// 票价
	private String fee;// 服务费
	/**
	 * Each passenger carries their own login, the same pair that Account holds, so passengers on
	 * one order can each bring different 12306 credentials.
	 */
	private String username;// 12306用户名
	private String password;// 12306密码

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public String getPassportTypeId() {
		return passportTypeId;
	}

	public void setPassportTypeId(String passportTypeId) {
		this.passportTypeId = passportTypeId;
	}

	public String getPiaoType() {
		return piaoType;
	}

	public void setPiaoType(String piaoType) {
		this.piaoType = piaoType;
	}

	public String getZwCode() {
		return zwCode;
	}

	public void setZwCode(String zwCode) {
		this.zwCode = zwCode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
