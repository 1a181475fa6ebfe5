/*
 * One room in a booking request, holding the room's index string and its occupant list. The list
 * is whatever the caller sets, and it stays null until setPsgInfo is called. Nothing ties roomNum
 * to the list's contents.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 下单请求中的一间房（XStream 别名 room）：roomNum 房间序号（"0"起），psgInfo 入住人
 */
public class HotelRoom implements Serializable {

	private static final long serialVersionUID = 1L;
	private String roomNum;
	private List<HotelPessenger> psgInfo;

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public List<HotelPessenger> getPsgInfo() {
		return psgInfo;
	}

	public void setPsgInfo(List<HotelPessenger> psgInfo) {
		this.psgInfo = psgInfo;
	}
}
