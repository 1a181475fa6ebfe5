/*
 * Response with two lists of the same District type: administrative districts in dis and business
 * areas in bus, so callers tell them apart only by which list they read.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 行政区与商圈Response（getDistrict）：dis 行政区，bus 商圈
 */
public class HotelXzqSqResponse extends HotelBaseResponse {

	private List<District> dis;
	private List<District> bus;

	public List<District> getDis() {
		return dis;
	}

	public void setDis(List<District> dis) {
		this.dis = dis;
	}

	public List<District> getBus() {
		return bus;
	}

	public void setBus(List<District> bus) {
		this.bus = bus;
	}
}
