/*
 * Request that carries the booking details used to check whether a guarantee is needed: hotel,
 * room, stay dates, arrival window, rate plan and room count. All values are strings and serialise
 * under a <request> root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 验证预订是否需要担保Request（valideVouch）
 */
public class ValideVouchRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	private String hotelId;
	private String roomId;
	private String checkInDate;
	private String checkOutDate;
	/**
	 * The earliest and latest arrival times are independent strings; nothing here checks that they
	 * are ordered or well formed.
	 */
	private String earliestArrTime;
	private String latestArrTime;
	/**
	 * The rate plan source and id are sent as a pair, and this class does not check that both are
	 * set.
	 */
	private String ratePlanFrom;
	private String ratePlanId;
	/**
	 * The room count is text, so a non-numeric value is passed through as is.
	 */
	private String roomNum;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getEarliestArrTime() {
		return earliestArrTime;
	}

	public void setEarliestArrTime(String earliestArrTime) {
		this.earliestArrTime = earliestArrTime;
	}

	public String getLatestArrTime() {
		return latestArrTime;
	}

	public void setLatestArrTime(String latestArrTime) {
		this.latestArrTime = latestArrTime;
	}

	public String getRatePlanFrom() {
		return ratePlanFrom;
	}

	public void setRatePlanFrom(String ratePlanFrom) {
		this.ratePlanFrom = ratePlanFrom;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", ValideVouchRequest.class);
		// Any field left null is omitted from the XML, so a missing value here means the element
		// is absent rather than empty.
		return xStream.toXML(this);
	}
}
