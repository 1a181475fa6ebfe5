/*
 * Maps a destination to 北京 if it mentions 北京, else to 上海 if it mentions 上海, else returns it
 * unchanged; null or empty input gives an empty string.
 */
package cn.fenritor.vip.flightdynamic.tool;

import org.apache.commons.lang.StringUtils;

public class FlightdynamicKLogic {
	/**
	 * 拦截目的地,只要出现北京，上海，去掉其他
	 */
	public static String interceptCity(String sCity) {
		String mCity = "";
		if (StringUtils.isEmpty(sCity)) {
			mCity = "";
		} else {
			if (sCity.contains("北京")) {
				mCity = "北京";
			} else if (sCity.contains("上海")) {
				mCity = "上海";
			} else {
				mCity = sCity;
			}
		}
		return mCity;
	}
}
