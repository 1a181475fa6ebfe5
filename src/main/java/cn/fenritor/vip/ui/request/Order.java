/*
 * Serializable pair of strings, orderNo and orderType. SenApproveListRequest puts a list of these
 * in its XML, where each one is written as an order element.
 */
package cn.fenritor.vip.ui.request;

import java.io.Serializable;

/**
 * 批量送审中的一个订单：订单号和订单类型
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String orderType;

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
}
