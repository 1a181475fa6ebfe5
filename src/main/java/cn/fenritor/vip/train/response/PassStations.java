/*
 * One stop on a train's route, held as five strings with getters and setters and nothing else;
 * none of the values is parsed here, so callers treat them as text or parse them themselves.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 经停站：站序、站名、到达时间、出发时间、停留时间
 */
public class PassStations implements Serializable {

	private static final long serialVersionUID = 1L;
	private String zwlxmc_o;// 站序
	private String zwlx_n;// 站名
	private String zwlxmc_n;// 到达时间
	private String czr;// 出发时间
	private String czrlx;// 停留时间

	public String getZwlxmc_o() {
		return zwlxmc_o;
	}

	public void setZwlxmc_o(String zwlxmc_o) {
		this.zwlxmc_o = zwlxmc_o;
	}

	public String getZwlx_n() {
		return zwlx_n;
	}

	public void setZwlx_n(String zwlx_n) {
		this.zwlx_n = zwlx_n;
	}

	public String getZwlxmc_n() {
		return zwlxmc_n;
	}

	public void setZwlxmc_n(String zwlxmc_n) {
		this.zwlxmc_n = zwlxmc_n;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getCzrlx() {
		return czrlx;
	}

	public void setCzrlx(String czrlx) {
		this.czrlx = czrlx;
	}
}
