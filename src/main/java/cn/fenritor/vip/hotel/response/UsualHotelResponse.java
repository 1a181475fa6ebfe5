/*
 * Response body for the user's frequently used hotels, reusing the same Ht row type as the hotel
 * list.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 常住酒店Response（getUsualhotel）
 */
public class UsualHotelResponse extends HotelBaseResponse {

	private List<Ht> hts;

	public List<Ht> getHts() {
		return hts;
	}

	public void setHts(List<Ht> hts) {
		this.hts = hts;
	}
}
