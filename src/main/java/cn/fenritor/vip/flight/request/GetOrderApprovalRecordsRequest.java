/*
 * Requests the approval history of one order; orderType picks the product and orderNo the order,
 * and both are sent as children of a request element.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 订单审批记录
 */
public class GetOrderApprovalRecordsRequest extends Request {
	private String orderType;// 1 机票 2 火车票 3 酒店
	private String orderNo;

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public String toXML() {
		// Either field left null is omitted rather than sent empty.
		XStream xStream = new XStream();
		xStream.alias("request", GetOrderApprovalRecordsRequest.class);
		return xStream.toXML(this);
	}
}
