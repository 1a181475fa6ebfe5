/*
 * One insurance product as received, with no logic of its own: every rule about the price range or
 * forced purchase is up to the caller.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 保险：价格区间 (jgs, jgz] 内的票适用；bfs 大于0为强制购买
 */
public class BxInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bmc;// 保险名称
	private String xsj;// 销售价
	/**
	 * bfs is text, so a caller must parse it before testing whether it is above zero.
	 */
	private String bfs;// 强制份数
	private Double fwf;// 服务费
	/**
	 * The Double bounds and the fee start as null, so unboxing them for a comparison needs a null
	 * check first.
	 */
	private Double jgs;// 票价下限
	private Double jgz;// 票价上限
	private String blx;// 保险类型
	private String bsm;// 保险说明（HTML）

	public String getBmc() {
		return bmc;
	}

	public void setBmc(String bmc) {
		this.bmc = bmc;
	}

	public String getXsj() {
		return xsj;
	}

	public void setXsj(String xsj) {
		this.xsj = xsj;
	}

	public String getBfs() {
		return bfs;
	}

	public void setBfs(String bfs) {
		this.bfs = bfs;
	}

	public Double getFwf() {
		return fwf;
	}

	public void setFwf(Double fwf) {
		this.fwf = fwf;
	}

	public Double getJgs() {
		return jgs;
	}

	public void setJgs(Double jgs) {
		this.jgs = jgs;
	}

	public Double getJgz() {
		return jgz;
	}

	public void setJgz(Double jgz) {
		this.jgz = jgz;
	}

	public String getBlx() {
		return blx;
	}

	public void setBlx(String blx) {
		this.blx = blx;
	}

	public String getBsm() {
		return bsm;
	}

	public void setBsm(String bsm) {
		this.bsm = bsm;
	}
}
