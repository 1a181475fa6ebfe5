/*
 * Result of locating the current city: the hotel city id plus airport and railway station codes.
 * zdm may hold several station codes separated by commas, so split it before matching a single
 * code.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 定位城市Response（locateCity）：cid 酒店城市id，szm 机场三字码，zdm 火车站代码（可逗号分隔多个）
 */
public class LocateCityResponse extends HotelBaseResponse {

	private String cid;
	private String szm;
	private String zdm;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getSzm() {
		return szm;
	}

	public void setSzm(String szm) {
		this.szm = szm;
	}

	public String getZdm() {
		return zdm;
	}

	public void setZdm(String zdm) {
		this.zdm = zdm;
	}
}
