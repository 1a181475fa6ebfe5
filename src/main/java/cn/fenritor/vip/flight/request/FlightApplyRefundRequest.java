/*
 * Carries a ticket refund application: the order, the passengers and segments to refund, and the
 * reason as both a code and its text. toXML() gives an XML string rooted at request; nothing here
 * checks that the fields agree with each other.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 申请退票
 */
public class FlightApplyRefundRequest extends Request {
	private String orderNo;
	/**
	 * Two passengers with ids 11 and 12 are sent as "11,12" in one element, not as repeated
	 * elements.
	 */
	private String passengerId;// 乘机人ID，逗号分隔
	private String flightId;// 航段ID，逗号分隔
	private String refundReason;// 退票原因代码
	private String reasonName;// 退票原因

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	public String getFlightId() {
		return flightId;
	}

	public void setFlightId(String flightId) {
		this.flightId = flightId;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getReasonName() {
		return reasonName;
	}

	public void setReasonName(String reasonName) {
		this.reasonName = reasonName;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightApplyRefundRequest.class);
		return xStream.toXML(this);
	}
}
