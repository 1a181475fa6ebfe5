/*
 * Response body for one page of the hotel list; HotelListActivity hands hts to its adapter for a
 * reload or the next page.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 酒店列表Response（getHotelList）：hts 当前页酒店
 */
public class HotelListResponse extends HotelBaseResponse {

	private List<Ht> hts;

	public List<Ht> getHts() {
		return hts;
	}

	public void setHts(List<Ht> hts) {
		this.hts = hts;
	}
}
