/*
 * Bean carrying passenger identity, policy, flight and cabin values for a first leg, plus a second
 * set of the same values and a trip type. toXML converts it to an XML string through XStream,
 * under a root element named request. Every field is a plain String, and XStream leaves out any
 * that are null.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class FlightValidWhiteRequest extends Request {
	private String idCards;// 证件
	private String passageNames;// 乘机人名字
	private String polciyId;// 政策ID
	private String flightNo;// 航班号
	private String cabin;// 仓位
	private String qkey;
	/**
	 * When the sec-prefixed fields are left unset they stay null and produce no elements, so a
	 * request filled for one leg carries only the first set.
	 */
	private String secpolciyId;// 第二个政策ID
	private String secflightNo;// 第二个航班号
	private String seccabin;// 第二个仓位
	private String hkey;
	private String trvalType;// 航程类型

	public String getIdCards() {
		return idCards;
	}

	public void setIdCards(String idCards) {
		this.idCards = idCards;
	}

	public String getPassageNames() {
		return passageNames;
	}

	public void setPassageNames(String passageNames) {
		this.passageNames = passageNames;
	}

	public String getPolciyId() {
		return polciyId;
	}

	public void setPolciyId(String polciyId) {
		this.polciyId = polciyId;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public String getQkey() {
		return qkey;
	}

	public void setQkey(String qkey) {
		this.qkey = qkey;
	}

	public String getSecpolciyId() {
		return secpolciyId;
	}

	public void setSecpolciyId(String secpolciyId) {
		this.secpolciyId = secpolciyId;
	}

	public String getSecflightNo() {
		return secflightNo;
	}

	public void setSecflightNo(String secflightNo) {
		this.secflightNo = secflightNo;
	}

	public String getSeccabin() {
		return seccabin;
	}

	public void setSeccabin(String seccabin) {
		this.seccabin = seccabin;
	}

	public String getHkey() {
		return hkey;
	}

	public void setHkey(String hkey) {
		this.hkey = hkey;
	}

	public String getTrvalType() {
		return trvalType;
	}

	public void setTrvalType(String trvalType) {
		this.trvalType = trvalType;
	}

	@Override
	public String toXML() {
		// A fresh XStream is created per call, so the request alias is local to this conversion.
		XStream xStream = new XStream();
		xStream.alias("request", FlightValidWhiteRequest.class);
		// Element names come from field names as they stand, including polciyId and trvalType, so
		// renaming a field changes the XML sent.
		return xStream.toXML(this);
	}

}
