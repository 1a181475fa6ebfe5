/*
 * Carries the same single applyOrderNo field as ApplyOrderDetailRequest and serializes it through
 * XStream under a request root element, so only the Java type tells the two requests apart.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class ChangeOrderDetailRequest extends Request {
	/**
	 * 差旅申请单号
	 */
	private String applyOrderNo;
	
	private static final long serialVersionUID = 1L;

	public String getApplyOrderNo() {
		return applyOrderNo;
	}

	public void setApplyOrderNo(String applyOrderNo) {
		this.applyOrderNo = applyOrderNo;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request",ChangeOrderDetailRequest.class);
		return xstream.toXML(this);
	}
}
