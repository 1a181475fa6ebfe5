/*
 * Request body that records an approval decision on an order. toXML turns the five string fields
 * into child elements of a request root and leaves out any that are null.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 审批订单：审批结果(1通过/0不通过)、订单类型、订单号、审批人工号、审批意见
 */
public class ApproveOrderRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * The element name aprvStatus comes from this field name; renaming it changes what the server
	 * receives.
	 */
	private String aprvStatus;
	private String orderType;
	private String orderNo;
	private String approverNo;
	private String aprvContent;

	public String getAprvStatus() {
		return aprvStatus;
	}

	public void setAprvStatus(String aprvStatus) {
		this.aprvStatus = aprvStatus;
	}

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

	public String getApproverNo() {
		return approverNo;
	}

	public void setApproverNo(String approverNo) {
		this.approverNo = approverNo;
	}

	public String getAprvContent() {
		return aprvContent;
	}

	public void setAprvContent(String aprvContent) {
		this.aprvContent = aprvContent;
	}

	@Override
	public String toXML() {
		// A fresh XStream per call keeps this alias local to this class.
		XStream xstream = new XStream();
		xstream.alias("request", ApproveOrderRequest.class);
		return xstream.toXML(this);
	}
}
