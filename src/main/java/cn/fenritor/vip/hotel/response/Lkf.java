/*
 * Order contact person with a name and a mobile number; unlike most entries here it does not
 * implement Serializable.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 订单联系人：lkm 姓名，mob 手机
 */
public class Lkf {

	private String lkm;
	private String mob;

	public String getLkm() {
		return lkm;
	}

	public void setLkm(String lkm) {
		this.lkm = lkm;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}
}
