/*
 * Names one order to cancel and the kind of order it is, serialised to XML rooted at request.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 取消订单
 */
public class FlightOrderCancelRequest extends Request {
	private String businessType;// 1 订单 2 退票单 3 改签单
	/**
	 * The element name follows the field, so the XML tag is orderID with that exact case, unlike
	 * the orderNo used by the other requests.
	 */
	private String orderID;

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightOrderCancelRequest.class);
		return xStream.toXML(this);
	}
}
