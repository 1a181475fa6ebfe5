/*
 * Result of placing an order, carrying the new order number; being Serializable, the whole
 * response object can be put into an Intent extra.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * 下单Response（orderCreate）：orn 订单号；经Intent传给订单详情
 */
public class HotelOrderCreateResponse extends HotelBaseResponse implements Serializable {

	/**
	 * Keep fixed while fields change compatibly, because instances are serialized into Intents.
	 */
	private static final long serialVersionUID = 1L;
	private String orn;

	public String getOrn() {
		return orn;
	}

	public void setOrn(String orn) {
		this.orn = orn;
	}
}
