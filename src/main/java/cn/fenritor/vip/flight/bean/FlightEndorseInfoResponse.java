/*
 * Holds the answer to a rebooking-eligibility query. ses lists the passengers, and each passenger
 * carries Ikt entries for segments already rebooked. gef is a separate flat list of segment
 * records of the shared Gef type. The response itself links no passenger to any Gef entry.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 可改签的乘机人和航段（mealLeg）
 */
public class FlightEndorseInfoResponse extends Response {
	private List<Sen> ses;
	/**
	 * Segments sit here beside the passenger list, not inside each passenger as in
	 * FlightRefundInfoResponse, so code reading both responses must look in different places.
	 */
	private List<Gef> gef;

	public List<Sen> getSes() {
		return ses;
	}

	public void setSes(List<Sen> ses) {
		this.ses = ses;
	}

	public List<Gef> getGef() {
		return gef;
	}

	public void setGef(List<Gef> gef) {
		this.gef = gef;
	}

	/**
	 * 乘机人：sed 乘机人ID，ikt 已改签的航段
	 */
	public static class Sen implements Serializable {
		/**
		 * Fixed at 1 so Java serialization still reads streams written before a compatible field
		 * change; changing the value makes older streams unreadable.
		 */
		private static final long serialVersionUID = 1L;

		private String sed;// 乘机人ID
		private String nma;// 姓名
		private String num;// 证件号
		private String ptp;// 乘机人类型
		/**
		 * Null until setIkt is called. Each entry holds only one comma-joined ID string, which
		 * nothing here splits.
		 */
		private List<Ikt> ikt;

		public String getSed() {
			return sed;
		}

		public void setSed(String sed) {
			this.sed = sed;
		}

		public String getNma() {
			return nma;
		}

		public void setNma(String nma) {
			this.nma = nma;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getPtp() {
			return ptp;
		}

		public void setPtp(String ptp) {
			this.ptp = ptp;
		}

		public List<Ikt> getIkt() {
			return ikt;
		}

		public void setIkt(List<Ikt> ikt) {
			this.ikt = ikt;
		}
	}

	/**
	 * hds：逗号分隔的航段ID
	 */
	public static class Ikt implements Serializable {
		private static final long serialVersionUID = 1L;

		private String hds;

		public String getHds() {
			return hds;
		}

		public void setHds(String hds) {
			this.hds = hds;
		}
	}
}
