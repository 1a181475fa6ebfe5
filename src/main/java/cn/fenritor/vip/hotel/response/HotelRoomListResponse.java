/*
 * Room types for one hotel, together with its identifiers. Which room is selected is tracked only
 * through each Rm's choosed flag, which this class reads and resets.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/** 
 * @ClassName: HotelRoomListResponse 
 * @Description:  检索房型列表响应
 *
 */
public class HotelRoomListResponse extends HotelBaseResponse {
	private List<Rm> rms;
	private String hid;
	private String hnm;
	private String cid;
	private String cod;
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getHnm() {
		return hnm;
	}
	public void setHnm(String hnm) {
		this.hnm = hnm;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCod() {
		return cod;
	}
	public void setCod(String cod) {
		this.cod = cod;
	}
	public List<Rm> getRms() {
		return rms;
	}
	public void setRms(List<Rm> rms) {
		this.rms = rms;
	}
	/**
	 * Returns the first Rm whose choosed flag is set. A null list, an empty list or no marked room
	 * all give null.
	 */
	public Rm getChooseRm() {
		if (rms == null || rms.isEmpty()) {
			return null;
		}
		for (Rm rm : rms) {
			if (rm.isChoosed()) {
				return rm;
			}
		}
		return null;
	}
	
	/**
	 * Only rooms marked chosen get Rm.cleanChoose, so price plans flagged under an unchosen room
	 * keep their flags.
	 */
	public void cleanChoose(){
		if(rms==null||rms.isEmpty()){
			return;
		}
		for(Rm rm : rms){
			if(rm.isChoosed()){
				rm.cleanChoose();
			}
		}
	}
	
}
