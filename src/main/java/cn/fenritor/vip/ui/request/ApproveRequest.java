/*
 * Request body that submits an order for approval. Order number, order type and approval way are
 * written by XStream as child elements of a request root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 订单送审：订单号、订单类型、审批方式
 */
public class ApproveRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String orderType;
	private String approveWay;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getApproveWay() {
		return approveWay;
	}

	public void setApproveWay(String approveWay) {
		this.approveWay = approveWay;
	}

	@Override
	public String toXML() {
		// Without the alias, XStream would name the root element after the fully qualified class
		// name.
		XStream xstream = new XStream();
		xstream.alias("request", ApproveRequest.class);
		return xstream.toXML(this);
	}
}
