/*
 * Query for the order list. It holds a date range, scope and category flags, and optional filters
 * for status, city, guest and hotel name. clean_seccing resets only the filters.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店订单列表Request（getHoteOrderList）：预订日期区间 startDate..endDate（yyyy-MM-dd），cxflag 0查自己 1查全部，clyy 出行类型，orderStatus 订单状态，cityId 城市，guest 入住人，hotelName 酒店名称；分页起点 start
 */
public class HotelOrderListRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	private String startDate;
	private String endDate;
	/**
	 * Kept as text; only the two values named in the class comment are documented.
	 */
	private String cxflag;
	private String clyy;
	private String orderStatus;
	private String cityId;
	private String guest;
	private String hotelName;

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

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getGuest() {
		return guest;
	}

	public void setGuest(String guest) {
		this.guest = guest;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	/**
	 * 清除筛选条件（订单状态、城市、入住人、酒店名称），保留日期区间与查询范围。
	 */
	public void clean_seccing() {
		// These become empty strings rather than null, so the cleared filters are still sent as
		// empty elements.
		orderStatus = "";
		cityId = "";
		guest = "";
		// startDate, endDate, cxflag, clyy and the paging start are left unchanged.
		hotelName = "";
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		// The root is aliased to <request>, and each field becomes a child element with the same
		// name.
		xStream.alias("request", HotelOrderListRequest.class);
		return xStream.toXML(this);
	}
}
