/*
 * Request for room and price data. It carries the stay dates, the hotel id, a trip-type code and
 * the traveller's rank, and serialises them under a <request> root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店房型价格列表Request（getRoomList）：cllx 1因公 2因私，employeesRank为出行人职级
 */
public class HotelRoomListRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * Both dates are plain strings; their order and format are not checked here.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String hotelId;
	/**
	 * Kept as text; the class comment documents values 1 and 2.
	 */
	private String cllx;
	/**
	 * Stays null, and so absent from the XML, until a caller sets it.
	 */
	private String employeesRank;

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

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getCllx() {
		return cllx;
	}

	public void setCllx(String cllx) {
		this.cllx = cllx;
	}

	public String getEmployeesRank() {
		return employeesRank;
	}

	public void setEmployeesRank(String employeesRank) {
		this.employeesRank = employeesRank;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelRoomListRequest.class);
		// Every non-null field, including the inherited ones, is written as an element named after
		// the field.
		return xStream.toXML(this);
	}
}
