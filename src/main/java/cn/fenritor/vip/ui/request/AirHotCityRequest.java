/*
 * Request body with no fields of its own. toXML serializes only what the Request base holds, under
 * a request root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 热门城市查询（getAirHotCity），只带登录人id
 */
public class AirHotCityRequest extends Request {

	private static final long serialVersionUID = 1L;

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", AirHotCityRequest.class);
		return xstream.toXML(this);
	}
}
