/*
 * Declares no fields of its own, so its XML is a request element holding only what the base
 * Request class carries.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 保险产品查询（只带登录人）
 */
public class InsuranceRequest extends Request {
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", InsuranceRequest.class);
		return xStream.toXML(this);
	}
}
