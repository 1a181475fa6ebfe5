/*
 * Asks for one change order or one refund order, whichever number is set; the other field, left
 * null, is omitted from the XML.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 改签单/退票单详情
 */
public class RefundOrderDetailRequest extends Request {
	private String changeOrderNo;// 改签单号
	/**
	 * FlightRefundOrderDetailActivity sets only this field.
	 */
	private String refundOrderNo;// 退票单号

	public String getChangeOrderNo() {
		return changeOrderNo;
	}

	public void setChangeOrderNo(String changeOrderNo) {
		this.changeOrderNo = changeOrderNo;
	}

	public String getRefundOrderNo() {
		return refundOrderNo;
	}

	public void setRefundOrderNo(String refundOrderNo) {
		this.refundOrderNo = refundOrderNo;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", RefundOrderDetailRequest.class);
		return xStream.toXML(this);
	}
}
