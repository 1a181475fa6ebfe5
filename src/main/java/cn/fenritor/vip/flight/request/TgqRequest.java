/*
 * Asks for the refund and change rules of one fare, given the policy, seat class, search session
 * and flight number, all sent as children of a request element.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 退改签规定查询
 */
public class TgqRequest extends Request {
	private String policyId;
	private String seatClass;
	private String qkey;
	private String flightNo;

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getQkey() {
		return qkey;
	}

	public void setQkey(String qkey) {
		this.qkey = qkey;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	@Override
	public String toXML() {
		// A null field is skipped, so a missing value reaches the server as an absent element.
		XStream xStream = new XStream();
		xStream.alias("request", TgqRequest.class);
		return xStream.toXML(this);
	}
}
