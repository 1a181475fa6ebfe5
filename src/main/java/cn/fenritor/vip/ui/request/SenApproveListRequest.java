/*
 * Wraps a list of Order objects and serializes it with XStream. The root element is named request
 * and each list entry is written as an order element.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * 批量送审：订单列表，每个订单写成一个order元素
 */
public class SenApproveListRequest extends Request {

	private static final long serialVersionUID = 1L;

	private List<Order> orderList;

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", SenApproveListRequest.class);
		// Without this alias each entry would be written under the Order class's fully qualified
		// name.
		xstream.alias("order", Order.class);
		return xstream.toXML(this);
	}
}
