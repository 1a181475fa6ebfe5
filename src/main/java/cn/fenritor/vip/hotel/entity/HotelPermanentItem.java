/*
 * Groups hotel entries under one city name. Both properties are plain, and hts returns the exact
 * list that was set, or null if none was set.
 */
package cn.fenritor.vip.hotel.entity;

import cn.fenritor.vip.hotel.response.Ht;
import java.util.List;

/**
 * 常住酒店按城市分组：cityName 城市名称，hts 该城市的酒店
 */
public class HotelPermanentItem {

	private String cityName;
	private List<Ht> hts;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<Ht> getHts() {
		return hts;
	}

	public void setHts(List<Ht> hts) {
		this.hts = hts;
	}
}
