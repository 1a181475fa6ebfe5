/*
 * Response carrying a cabin code, a price and an instruction string through plain accessors; pri
 * is a primitive double, so it reads 0.0 when never set.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

public  class GetSegmentResponse extends Response{
	private String cab;// 舱位
	private double pri;// 价格
	private String emg;// 输入指令

	public String getCab() {
		return cab;
	}

	public void setCab(String cab) {
		this.cab = cab;
	}

	public double getPri() {
		return pri;
	}

	public void setPri(double pri) {
		this.pri = pri;
	}

	public String getEmg() {
		return emg;
	}

	public void setEmg(String emg) {
		this.emg = emg;
	}
}
