/*
 * Response body for the arrival-time lookup, adding only the list of selectable arrival slots
 * (Tim).
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 可选到店时间段Response（getArriveTime）
 */
public class HotelArriveTimeResponse extends HotelBaseResponse {

	/**
	 * Each Tim carries display text plus earliest and latest arrival times.
	 */
	private List<Tim> tms;

	public List<Tim> getTms() {
		return tms;
	}

	public void setTms(List<Tim> tms) {
		this.tms = tms;
	}
}
