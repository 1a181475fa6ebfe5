/*
 * Request with no fields of its own. Its XML holds only the inherited base fields, under a
 * <request> root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 常住酒店Request（getUsualhotel）：登录人id与分页起始位置 start。
 */
public class UsualHotelRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", UsualHotelRequest.class);
		return xStream.toXML(this);
	}
}
