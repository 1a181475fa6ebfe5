/*
 * City weather response: an error code, then results, each holding a weather_data list of days
 * with a temperature string and a daytime picture URL. All three classes are Serializable holders
 * read through getters. Readers must check error, and check that results and weather_data are
 * non-empty, before taking the first entries.
 */
package cn.fenritor.vip.flightdynamic.response;

import java.io.Serializable;
import java.util.List;

/**
 * 城市天气（getCityWeathe）：error 0 成功，results[0].weather_data[0] 为当天
 */
public class WeatherInfoResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it holds 0, the success value, whenever it is never set.
	 */
	private int error;
	private List<Result> results;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public List<Result> getResults() {
		return results;
	}

	public void setResults(List<Result> results) {
		this.results = results;
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<WeatherData> weather_data;

		public List<WeatherData> getWeather_data() {
			return weather_data;
		}

		public void setWeather_data(List<WeatherData> weather_data) {
			this.weather_data = weather_data;
		}
	}

	public static class WeatherData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String temperature;// 气温，如 "8 ~ -2℃"
		private String dayPictureUrl;// 白天天气图标地址

		public String getTemperature() {
			return temperature;
		}

		public void setTemperature(String temperature) {
			this.temperature = temperature;
		}

		public String getDayPictureUrl() {
			return dayPictureUrl;
		}

		public void setDayPictureUrl(String dayPictureUrl) {
			this.dayPictureUrl = dayPictureUrl;
		}
	}
}
