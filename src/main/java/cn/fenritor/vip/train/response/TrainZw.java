/*
 * One seat option of a train, all strings. TrainFliterActivity collects zlm from each train to
 * fill the seat filter; gwn can be a word instead of a number, so parse it only after checking.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 车次的一种座位：zwc 座位代码，zlm 座位名称，gwp 票价，gwn 余票（数字、“有”或“无”）
 */
public class TrainZw implements Serializable {

	private static final long serialVersionUID = 1L;
	private String zwc;
	private String zlm;
	private String gwp;
	private String gwn;

	public String getZwc() {
		return zwc;
	}

	public void setZwc(String zwc) {
		this.zwc = zwc;
	}

	public String getZlm() {
		return zlm;
	}

	public void setZlm(String zlm) {
		this.zlm = zlm;
	}

	public String getGwp() {
		return gwp;
	}

	public void setGwp(String gwp) {
		this.gwp = gwp;
	}

	public String getGwn() {
		return gwn;
	}

	public void setGwn(String gwn) {
		this.gwn = gwn;
	}
}
