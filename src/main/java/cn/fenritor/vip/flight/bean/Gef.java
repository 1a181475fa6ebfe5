/*
 * Describes one segment of an order as plain strings. The same class is used both in
 * FlightEndorseInfoResponse's top-level list and inside each passenger of
 * FlightRefundInfoResponse. Times, terminals and codes are all text; nothing is parsed or checked.
 */
package cn.fenritor.vip.flight.bean;

import java.io.Serializable;

/**
 * 可退改的航段：vel 航段ID，tp 为 "1" 时不可退
 */
public class Gef implements Serializable {
	private static final long serialVersionUID = 1L;

	private String vel;// 航段ID
	/**
	 * Compared as text: only the exact string "1" blocks the segment, while null or any other
	 * value does not. Writing "1".equals(tp) keeps the check null-safe.
	 */
	private String tp;// "1" 不可退改
	private String fno;// 航班号
	/**
	 * Origin and destination codes joined with no separator. With three-letter codes, PEKSHA
	 * splits as substring(0, 3) giving PEK and substring(3) giving SHA.
	 */
	private String air;// 航程 如 PEKSHA
	private String fte;// 出发航站楼
	private String tte;// 到达航站楼
	private String dpt;// 起飞时间
	private String tdt;// 到达时间
	private String cab;// 舱位
	private String qre;// 退改签规定

	public String getVel() {
		return vel;
	}

	public void setVel(String vel) {
		this.vel = vel;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getFno() {
		return fno;
	}

	public void setFno(String fno) {
		this.fno = fno;
	}

	public String getAir() {
		return air;
	}

	public void setAir(String air) {
		this.air = air;
	}

	public String getFte() {
		return fte;
	}

	public void setFte(String fte) {
		this.fte = fte;
	}

	public String getTte() {
		return tte;
	}

	public void setTte(String tte) {
		this.tte = tte;
	}

	public String getDpt() {
		return dpt;
	}

	public void setDpt(String dpt) {
		this.dpt = dpt;
	}

	public String getTdt() {
		return tdt;
	}

	public void setTdt(String tdt) {
		this.tdt = tdt;
	}

	public String getCab() {
		return cab;
	}

	public void setCab(String cab) {
		this.cab = cab;
	}

	public String getQre() {
		return qre;
	}

	public void setQre(String qre) {
		this.qre = qre;
	}
}
