/*
 * Query body for an order's approval records. Order number, order type and data type are string
 * fields, written as child elements of a request root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 订单审批记录查询：订单号、订单类型、数据类型
 */
public class GetOrderApprovalRecordsRequ extends Request {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String orderType;
	private String dataType;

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

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		// The root element comes out as request, whatever the class is called.
		xstream.alias("request", GetOrderApprovalRecordsRequ.class);
		return xstream.toXML(this);
	}
}
