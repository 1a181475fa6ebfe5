/*
 * Request that carries a city name and serialises itself to XML under a <request> root. Its
 * inherited base fields go along with it.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 城市天气Request（getCityWeathe）：citymc 城市名称
 */
public class CityWeatheRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	private String citymc;

	public String getCitymc() {
		return citymc;
	}

	public void setCitymc(String citymc) {
		this.citymc = citymc;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		// Without this alias, XStream would use the fully qualified class name as the root
		// element.
		xStream.alias("request", CityWeatheRequest.class);
		return xStream.toXML(this);
	}
}
