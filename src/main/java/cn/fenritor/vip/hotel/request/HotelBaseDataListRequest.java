/*
 * Request with no fields of its own. Its XML holds only the inherited base fields, under a
 * <request> root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店筛选基础数据Request（getBaseDataList）：价格区间、品牌、星级、设施，只带登录人id。
 */
public class HotelBaseDataListRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelBaseDataListRequest.class);
		return xStream.toXML(this);
	}
}
