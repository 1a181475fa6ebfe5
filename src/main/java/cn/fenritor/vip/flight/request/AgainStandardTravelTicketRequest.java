/*
 * Asks for the travel-policy check to run again for a chosen flight, cabin and policy. It
 * serializes itself to XML under a <request> root, and XStream omits any field left null.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 预订前复核出差标准
 */
public class AgainStandardTravelTicketRequest extends Request {
	private String sessionId;// QKEY/HKEY
	/**
	 * Several employee IDs travel in one string joined by commas, so two IDs become "a,b". Nothing
	 * here splits or trims them.
	 */
	private String travelPersonId;// 乘机人员工ID，逗号分隔
	private String flightNo;
	private String cabin;
	private String policyId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getTravelPersonId() {
		return travelPersonId;
	}

	public void setTravelPersonId(String travelPersonId) {
		this.travelPersonId = travelPersonId;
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

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		// Only the root needs an alias because every field is a String, so there are no nested
		// element names to map.
		xStream.alias("request", AgainStandardTravelTicketRequest.class);
		return xStream.toXML(this);
	}
}
