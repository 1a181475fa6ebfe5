/*
 * Holds the filters for a ticket order query and serialises them to XML rooted at request.
 * dateType states which date startDate and endDate refer to; the remaining fields narrow by
 * passenger, status, scope and trip purpose.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 机票订单列表查询
 */
public class FlightOrderListRequest extends Request {
	/**
	 * count is a primitive, so it always appears in the XML, as 0 when unset; String filters left
	 * null do not appear at all.
	 */
	private int count;
	private String startDate;
	private String endDate;
	private String dateType;// 1 预订日期 2 起飞日期
	private String passengerName;
	private String orderStatus;
	private String cxflag;// 0 本人 1 全部
	private String clyy;// 1 因公 2 因私

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCxflag() {
		return cxflag;
	}

	public void setCxflag(String cxflag) {
		this.cxflag = cxflag;
	}

	public String getClyy() {
		return clyy;
	}

	public void setClyy(String clyy) {
		this.clyy = clyy;
	}

	@Override
	public String toXML() {
		// Without the alias, the root element would carry the fully qualified class name.
		XStream xStream = new XStream();
		xStream.alias("request", FlightOrderListRequest.class);
		return xStream.toXML(this);
	}
}
