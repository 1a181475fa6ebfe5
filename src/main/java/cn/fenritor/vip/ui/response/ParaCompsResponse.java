/*
 * Response bean with one field, pcs, a ParaComp whose pac list holds Pa entries of three strings:
 * prn, prv and pva. A caller reaches a value as getPcs().getPac().get(i).getPrv(), checking each
 * level for null.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 公司参数（getParaComps）：pcs.pac 每项为参数编号 prn、参数值 prv、附加值 pva
 */
public class ParaCompsResponse extends Response {

	private static final long serialVersionUID = 1L;

	private ParaComp pcs;

	public ParaComp getPcs() {
		return pcs;
	}

	public void setPcs(ParaComp pcs) {
		this.pcs = pcs;
	}

	public static class ParaComp implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<Pa> pac;

		public List<Pa> getPac() {
			return pac;
		}

		public void setPac(List<Pa> pac) {
			this.pac = pac;
		}

		/**
		 * Has the same three fields as ParasResponse.Pm.Pme but is a separate class, so entries
		 * from the two responses cannot share one typed list.
		 */
		public static class Pa implements Serializable {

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
