/*
 * Lists the passengers whose segments an order can refund. Each Sen nests its own list of shared
 * Gef segment records, so finding which segments can be refunded means scanning each passenger's
 * list.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 可退票的乘机人和航段（refundLeg）
 */
public class FlightRefundInfoResponse extends Response {
	private List<Sen> ses;

	public List<Sen> getSes() {
		return ses;
	}

	public void setSes(List<Sen> ses) {
		this.ses = ses;
	}

	/**
	 * 乘机人：sed 乘机人ID，gef 其航段
	 */
	public static class Sen implements Serializable {
		private static final long serialVersionUID = 1L;

		private String sed;// 乘机人ID
		private String nma;// 姓名
		private String num;// 证件号
		private String ptp;// 乘机人类型
		/**
		 * Per-passenger segments, unlike FlightEndorseInfoResponse, which keeps gef outside the
		 * passenger. Null until setGef is called, so check it before iterating.
		 */
		private List<Gef> gef;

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

		public List<Gef> getGef() {
			return gef;
		}

		public void setGef(List<Gef> gef) {
			this.gef = gef;
		}
	}
}
