/*
 * Serializable holder for a booking guarantee card, with one String property per card or holder
 * detail and a plain getter and setter for each. No setter checks or converts its input, so any
 * format rule, such as the shape of the expiry year and month, is left to the caller.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 担保信用卡（下单请求 creditCard）：cardType 卡类型代码，issuingBank 发卡行代码，year/month 有效期，idType 证件类型代码
 */
public class CreditCard implements Serializable {

	/**
	 * Fixed serial version, so a stream written from this class reads back while the field set
	 * stays the same.
	 */
	private static final long serialVersionUID = 1L;
	private String cardNo;
	private String cardType;
	private String issuingBank;
	private String cvv;
	/**
	 * Expiry is kept as two separate strings with no range or length check; an empty or null month
	 * passes through unchanged.
	 */
	private String year;
	private String month;
	private String owner;
	private String idType;
	private String idNumber;
	private String idPhone;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getIssuingBank() {
		return issuingBank;
	}

	public void setIssuingBank(String issuingBank) {
		this.issuingBank = issuingBank;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getIdPhone() {
		return idPhone;
	}

	public void setIdPhone(String idPhone) {
		this.idPhone = idPhone;
	}
}
