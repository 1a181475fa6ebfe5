/*
 * Carries a single order number and serializes it to XML through toXML.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 按订单号请求（refundLeg / mealLeg）
 */
public class OrderRequest extends Request {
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
		// The alias makes the root element <request> instead of the fully qualified class name.
		// orderNo becomes a child element, and XStream omits it when null.
		xStream.alias("request", OrderRequest.class);
		return xStream.toXML(this);
	}
}
