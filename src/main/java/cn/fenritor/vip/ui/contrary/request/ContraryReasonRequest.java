/*
 * Request body for the reason list query, carrying one reasonType code. toXML writes it with
 * XStream under a request root, with reasonType as a child element named after the field.
 */
package cn.fenritor.vip.ui.contrary.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 原因列表查询：reasonType 1 机票违背原因 2 酒店违背原因 3 退改签原因
 */
public class ContraryReasonRequest extends Request {
	private String reasonType;

	public String getReasonType() {
		return reasonType;
	}

	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", ContraryReasonRequest.class);
		return xStream.toXML(this);
	}
}
