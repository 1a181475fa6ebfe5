/*
 * Request that carries one order number and builds its XML with a <request> root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店订单详情Request（getHoteOrderInfo）
 */
public class HotelOrderInfoRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * The capital O in orderNO is used as written for the XML element name, so renaming the field
	 * changes what the server receives.
	 */
	private String orderNO;

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelOrderInfoRequest.class);
		return xStream.toXML(this);
	}
}
