/*
 * Request body for returning tickets of one order: toXML hands the whole object to XStream, which
 * writes its fields by name as elements.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;
import com.thoughtworks.xstream.XStream;
import java.util.List;

/**
 * 申请退票（trainReturnTicket）
 */
public class TrainTicketReturnRequest extends Request {

	private static final long serialVersionUID = 1L;
	private String orderNo;// 订单号
	private List<TrainTicket> tickets;// 退票的车票

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public List<TrainTicket> getTickets() {
		return tickets;
	}

	public void setTickets(List<TrainTicket> tickets) {
		this.tickets = tickets;
	}

	@Override
	public String toXML() {
		// A new XStream per call; the two aliases make the root element "request" and each list
		// entry "ticket" instead of full class names.
		XStream xStream = new XStream();
		xStream.alias("request", TrainTicketReturnRequest.class);
		xStream.alias("ticket", TrainTicket.class);
		return xStream.toXML(this);
	}
}
