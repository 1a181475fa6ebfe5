/*
 * Response body for the hotel order list, adding only the list of orders (Ord).
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 酒店订单列表Response（getHoteOrderList）
 */
public class HotelOrderListResponse extends HotelBaseResponse {

	private List<Ord> ors;

	public List<Ord> getOrs() {
		return ors;
	}

	public void setOrs(List<Ord> ors) {
		this.ors = ors;
	}
}
