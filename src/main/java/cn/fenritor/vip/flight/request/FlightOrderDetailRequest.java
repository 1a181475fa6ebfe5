/*
 * Asks for the details of one order by its number; toXML() yields a request element with a single
 * orderNo child, which is omitted if the number was never set.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 订单详情
 */
public class FlightOrderDetailRequest extends Request {
	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightOrderDetailRequest.class);
		return xStream.toXML(this);
	}
}
