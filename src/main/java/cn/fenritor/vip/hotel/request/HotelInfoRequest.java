/*
 * Request that carries a single hotel id and renders it as XML under a <request> root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店详情Request（getHotelInfo）
 */
public class HotelInfoRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	private String hotelId;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelInfoRequest.class);
		// A new XStream is built on each call, so repeated calls share no serializer state.
		return xStream.toXML(this);
	}
}
