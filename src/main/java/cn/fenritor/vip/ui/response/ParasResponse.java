/*
 * Response bean with one field, pms, a Pm whose pme list holds Pme entries of the strings prn, prv
 * and pva. The nesting mirrors the pms → pme shape of the response.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 系统参数（getParas）：pms.pme 每项为参数编号 prn、参数值 prv、附加值 pva
 */
public class ParasResponse extends Response {

	private static final long serialVersionUID = 1L;

	private Pm pms;

	public Pm getPms() {
		return pms;
	}

	public void setPms(Pm pms) {
		this.pms = pms;
	}

	public static class Pm implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<Pme> pme;

		public List<Pme> getPme() {
			return pme;
		}

		public void setPme(List<Pme> pme) {
			this.pme = pme;
		}

		/**
		 * Finding a parameter means scanning pme for a matching prn. No map is built here, so
		 * duplicate prn values are all kept in list order.
		 */
		public static class Pme implements Serializable {

			private static final long serialVersionUID = 1L;

			private String prn;
			private String prv;
			private String pva;

			public String getPrn() {
				return prn;
			}

			public void setPrn(String prn) {
				this.prn = prn;
			}

			public String getPrv() {
				return prv;
			}

			public void setPrv(String prv) {
				this.prv = prv;
			}

			public String getPva() {
				return pva;
			}

			public void setPva(String pva) {
				this.pva = pva;
			}
		}
	}
}
