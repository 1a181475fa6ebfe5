/*
 * One order inside a pay request: order number, amount, business type and a version. Each object
 * is one entry of PayInfoRequest.dds and reaches the server only through that request's toXML,
 * with child elements named after these fields.
 */
package cn.fenritor.vip.pay.entity;

import java.io.Serializable;

/**
 * 支付请求（PayInfoRequest.dds）中的一个订单，XStream 写成 &lt;dd&gt; 元素。
 */
public class PayOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cldh;// 订单号
	private String transAmt;// 金额
	/**
	 * Starts at "2", so each order sends version 2 unless a caller sets another value.
	 */
	private String version = "2";
	private String ywlx;// 业务类型

	public String getCldh() {
		return cldh;
	}

	public void setCldh(String cldh) {
		this.cldh = cldh;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getYwlx() {
		return ywlx;
	}

	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}
}
