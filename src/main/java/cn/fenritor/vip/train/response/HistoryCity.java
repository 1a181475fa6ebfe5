/*
 * A serializable record of one search entry: a departure date plus the name and code of the
 * boarding station and of the alighting station.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 
 *首页搜索记录
 */
public class HistoryCity implements Serializable {

	private static final long serialVersionUID = -7744515147406371737L;
	/**
	 * Only this field has no initial value, so its getter returns null until it is set. The
	 * station fields start as empty strings.
	 */
	private String deptDate;
	private String cityName="";// 上车站名称
	private String cityCode="";// 上车站三字码
	private String ddCityName="";// 下车站名称
	private String ddCityCode="";// 下车站三字码

	public String getDeptDate() {
		return deptDate;
	}

	public void setDeptDate(String deptDate) {
		this.deptDate = deptDate;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDdCityName() {
		return ddCityName;
	}

	public void setDdCityName(String ddCityName) {
		this.ddCityName = ddCityName;
	}

	public String getDdCityCode() {
		return ddCityCode;
	}

	public void setDdCityCode(String ddCityCode) {
		this.ddCityCode = ddCityCode;
	}

}
