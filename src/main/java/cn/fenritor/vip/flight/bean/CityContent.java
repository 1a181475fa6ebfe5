/*
 * Holds one city for flight, hotel and train station lists as serializable string properties with
 * no logic. cityCode and cityName start as "" while the other fields start null, so only those two
 * can be compared or searched on a fresh instance without a null check.
 */
package cn.fenritor.vip.flight.bean;

import java.io.Serializable;

/**
 * 城市信息（机票、酒店、火车站共用）
 */
public class CityContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * HotelCityDao fills cityId and cityCode from the same column, so for hotel cities the two are
	 * equal.
	 */
	private String cityId;
	/** "" by default: DBTools.select_city_history(new CityContent(), type) matches every city with it. */
	private String cityCode = "";
	/** "" by default: the city lists compare the current city's name, also of a new CityContent(). */
	private String cityName = "";
	private String cityEName;
	private String cityJanpin;
	private String firstLetter;
	private String superCityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityEName() {
		return cityEName;
	}

	public void setCityEName(String cityEName) {
		this.cityEName = cityEName;
	}

	public String getCityJanpin() {
		return cityJanpin;
	}

	public void setCityJanpin(String cityJanpin) {
		this.cityJanpin = cityJanpin;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getSuperCityName() {
		return superCityName;
	}

	public void setSuperCityName(String superCityName) {
		this.superCityName = superCityName;
	}
}
