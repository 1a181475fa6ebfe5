/*
 * Carries a flight, the cabin and price chosen before, and the session and policy ids, so that the
 * price of that cabin can be checked again. toXML() serialises it under a request element.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 舱位价格校验
 */
public class GetSegmentReqest extends Request {
	private String deptCity;
	private String arrCity;
	private String flightDate;
	private String flightNo;
	private String oldCabin;
	/**
	 * The only double field: it is always written, as 0.0 if never set, in Java's decimal text
	 * form, for example 1230.0.
	 */
	private double oldPrice;
	private String sessionId;
	private String policyId;

	public String getDeptCity() {
		return deptCity;
	}

	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}

	public String getArrCity() {
		return arrCity;
	}

	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getOldCabin() {
		return oldCabin;
	}

	public void setOldCabin(String oldCabin) {
		this.oldCabin = oldCabin;
	}

	public double getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(double oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	@Override
	public String toXML() {
		// Leaving out the alias would make the root element the full class name.
		XStream xStream = new XStream();
		xStream.alias("request", GetSegmentReqest.class);
		return xStream.toXML(this);
	}
}
