/*
 * Request that carries the number of the order to cancel and serialises itself under a <request>
 * root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 取消酒店订单Request（orderCancel）
 */
public class HotelOrderCancelRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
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
		xStream.alias("request", HotelOrderCancelRequest.class);
		// The field name orderNo becomes the element name as written.
		return xStream.toXML(this);
	}
}
