/*
 * Asks which payment methods fit the given orders; toXML writes ywType and ddbh under a request
 * root and leaves out either one when it is null.
 */
package cn.fenritor.vip.pay.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 查询可用支付方式：业务类型和订单号（逗号分隔）
 */
public class QueryPaySubjectRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String ywType;
	/**
	 * Several order numbers share one string, e.g. "A1,A2", in the same form as Products.cldh.
	 */
	private String ddbh;

	public String getYwType() {
		return ywType;
	}

	public void setYwType(String ywType) {
		this.ywType = ywType;
	}

	public String getDdbh() {
		return ddbh;
	}

	public void setDdbh(String ddbh) {
		this.ddbh = ddbh;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", QueryPaySubjectRequest.class);
		return xStream.toXML(this);
	}
}
