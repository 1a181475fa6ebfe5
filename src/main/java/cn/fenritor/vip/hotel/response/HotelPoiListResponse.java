/*
 * Response body for landmark and hotel-name suggestions, holding a list of Poi entries.
 */
package cn.fenritor.vip.hotel.response;

import cn.fenritor.vip.hotel.entity.Poi;
import java.util.List;

/**
 * 地标/酒店名称联想Response（poiList）
 */
public class HotelPoiListResponse extends HotelBaseResponse {

	private List<Poi> pos;

	public List<Poi> getPos() {
		return pos;
	}

	public void setPos(List<Poi> pos) {
		this.pos = pos;
	}
}
