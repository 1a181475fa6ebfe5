/*
 * Asks for one train order's details by its number; toXML writes orderNo under a request root, and
 * the XML has no orderNo element when the number is null.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;
import com.thoughtworks.xstream.XStream;

/**
 * 查询火车票订单详情（searchTrainOrderDetail）
 */
public class TrainQueryOrderDetailRequest extends Request {

	private static final long serialVersionUID = 1L;
	private String orderNo;// 订单号

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainQueryOrderDetailRequest.class);
		return xStream.toXML(this);
	}
}
