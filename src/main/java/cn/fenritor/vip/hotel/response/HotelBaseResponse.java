/*
 * Abstract base holding the four strings sts, erCd, erm and rtp, shared by
 * HotelBaseDataListResponse, HotelOrderInfoResponse and HotelRoomListResponse; it has only
 * accessors.
 */
package cn.fenritor.vip.hotel.response;

public abstract class HotelBaseResponse {
	private String sts;
	private String erCd;
	private String erm;
	private String rtp;
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getErCd() {
		return erCd;
	}
	public void setErCd(String erCd) {
		this.erCd = erCd;
	}
	public String getErm() {
		return erm;
	}
	public void setErm(String erm) {
		this.erm = erm;
	}
	public String getRtp() {
		return rtp;
	}
	public void setRtp(String rtp) {
		this.rtp = rtp;
	}
}
