/*
 * Lists the insurance products on offer. Each entry has a name, two prices, a description and a
 * code.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 保险产品
 */
public class InsuranceResponse extends Response {
	private List<InsuranceInfo> ins;

	public List<InsuranceInfo> getIns() {
		return ins;
	}

	public void setIns(List<InsuranceInfo> ins) {
		this.ins = ins;
	}

	/**
	 * 保险：inm 名称，jsj 结算价，ina 单价，idp 说明，ist 代码
	 */
	public static class InsuranceInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String inm;// 名称
		/**
		 * Both prices are strings, unlike the double amounts in the order responses. Parse them,
		 * for example with new BigDecimal(jsj), after handling null or non-numeric text.
		 */
		private String jsj;// 结算价
		private String ina;// 销售价
		private String idp;// 说明
		private String ist;// 保险代码

		public String getInm() {
			return inm;
		}

		public void setInm(String inm) {
			this.inm = inm;
		}

		public String getJsj() {
			return jsj;
		}

		public void setJsj(String jsj) {
			this.jsj = jsj;
		}

		public String getIna() {
			return ina;
		}

		public void setIna(String ina) {
			this.ina = ina;
		}

		public String getIdp() {
			return idp;
		}

		public void setIdp(String idp) {
			this.idp = idp;
		}

		public String getIst() {
			return ist;
		}

		public void setIst(String ist) {
			this.ist = ist;
		}
	}
}
