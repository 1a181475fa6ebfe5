/*
 * Request to rebook tickets of an existing order onto another train. It names the original order,
 * the new train, the seat type and times, the contact, and which original tickets move. toXML
 * aliases the root to request and each TrainChangeTicket to ticket, so ticketList becomes one
 * element holding ticket children. Null fields are left out of the XML.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;
import com.thoughtworks.xstream.XStream;
import java.util.List;

/**
 * 申请改签（trainRequestChange）
 */
public class TrainChangeRequest extends Request {

	private static final long serialVersionUID = 1L;
	private String orderNo;// 原订单号
	private String newCch;// 新车次
	private String zwlx;// 座位类型
	/**
	 * New dates and times stay separate strings, as in TrainOrderRequest; nothing here combines or
	 * validates them.
	 */
	private String cfTimeNew;// 新出发时间
	private String cfDateNew;// 新出发日期
	private String ddTimeNew;// 新到达时间
	private String ddDateNew;// 新到达日期
	private String lxr;// 联系人
	private String lxrsj;// 联系人手机
	/**
	 * Null leaves the list out entirely; each entry names one original ticket by its number.
	 */
	private List<TrainChangeTicket> ticketList;// 改签的原车票

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getNewCch() {
		return newCch;
	}

	public void setNewCch(String newCch) {
		this.newCch = newCch;
	}

	public String getZwlx() {
		return zwlx;
	}

	public void setZwlx(String zwlx) {
		this.zwlx = zwlx;
	}

	public String getCfTimeNew() {
		return cfTimeNew;
	}

	public void setCfTimeNew(String cfTimeNew) {
		this.cfTimeNew = cfTimeNew;
	}

	public String getCfDateNew() {
		return cfDateNew;
	}

	public void setCfDateNew(String cfDateNew) {
		this.cfDateNew = cfDateNew;
	}

	public String getDdTimeNew() {
		return ddTimeNew;
	}

	public void setDdTimeNew(String ddTimeNew) {
		this.ddTimeNew = ddTimeNew;
	}

	public String getDdDateNew() {
		return ddDateNew;
	}

	public void setDdDateNew(String ddDateNew) {
		this.ddDateNew = ddDateNew;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getLxrsj() {
		return lxrsj;
	}

	public void setLxrsj(String lxrsj) {
		this.lxrsj = lxrsj;
	}

	public List<TrainChangeTicket> getTicketList() {
		return ticketList;
	}

	public void setTicketList(List<TrainChangeTicket> ticketList) {
		this.ticketList = ticketList;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainChangeRequest.class);
		// Without this alias each list entry would be written under TrainChangeTicket's full class
		// name.
		xStream.alias("ticket", TrainChangeTicket.class);
		return xStream.toXML(this);
	}
}
