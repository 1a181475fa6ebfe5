/*
 * Gathers optional filters for an order-list query and serializes them with XStream under a
 * request root; the caller sets only the filters it needs and the rest stay null.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 订单列表查询请求类
 */
public class QueryOrdersRequset extends Request {

	/**
	 * 订单查询范围
	 */
	private String queryRange="1";
	
	/**
	 * Booker, passenger name, cost center and travel order number start null and only reach the
	 * XML once set.
	 */
	private String booker;
	
	private String passengerName;
	
	private String costCenter;
	
	private String travelOrderNo;
	
	
	
	
	private String orderType;//订单类型
	
	
	private static final long serialVersionUID = 1L;

	public String getOrderType() {
		return orderType;
	}
	
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getQueryRange() {
		return queryRange;
	}

	public void setQueryRange(String queryRange) {
		this.queryRange = queryRange;
	}

	public String getBooker() {
		return booker;
	}

	public void setBooker(String booker) {
		this.booker = booker;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}

	public String getTravelOrderNo() {
		return travelOrderNo;
	}

	public void setTravelOrderNo(String travelOrderNo) {
		this.travelOrderNo = travelOrderNo;
	}

	@Override
	public String toXML() {
		// A new XStream is built on each call; null fields are left out, while queryRange always
		// appears because it starts as "1" unless set to null, and the static serialVersionUID is
		// never written.
		XStream xstream = new XStream();
		xstream.alias("request",QueryOrdersRequset.class);
		return xstream.toXML(this);
	}
}
