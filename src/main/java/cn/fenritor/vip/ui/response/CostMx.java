/*
 * Serializable holder for three strings, cti, ctn and cnm. Because it is Serializable it can
 * travel inside a Bundle or an intent extra, and the fixed serialVersionUID keeps the serialized
 * form stable.
 */
package cn.fenritor.vip.ui.response;

import java.io.Serializable;

/**
 * 成本中心：编号(cti)、类型/标题(ctn)、名称(cnm)
 */
public class CostMx implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cti;
	private String ctn;
	private String cnm;

	public String getCti() {
		return cti;
	}

	public void setCti(String cti) {
		this.cti = cti;
	}

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}
}
