/*
 * Holds one travel application number and renders itself as XML with XStream, aliasing this class
 * to the root element request so the class name never appears in the output.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 请求差旅申请单明细
 */
public class ApplyOrderDetailRequest extends Request {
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
		xstream.alias("request",ApplyOrderDetailRequest.class);
		return xstream.toXML(this);
	}
}
