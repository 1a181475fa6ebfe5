/*
 * Holds only the card owner's name for an order's guarantee card.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 订单担保信用卡：owm 持卡人
 */
public class Cad {

	private String owm;

	public String getOwm() {
		return owm;
	}

	public void setOwm(String owm) {
		this.owm = owm;
	}
}
