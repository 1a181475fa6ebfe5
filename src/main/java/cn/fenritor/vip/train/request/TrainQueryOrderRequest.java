/*
 * Holds the filters for an order query and turns them into XML with XStream. Each field becomes a
 * child element named after the field, and the root element is named request.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 
 *	 查询订单
 *
 */
public class TrainQueryOrderRequest extends Request {
	private String clyy;//处理意义
	private String cxflag;//查询值类型，仅在按出差人值查询时使用，1精确查询 2模糊查询
	/**
	 * Defaults to "1", so the date condition is sent even when the caller never sets it.
	 */
	private String rqtj="1";//日期条件
	private String ksrq;//开始日期，yyyy-MM-dd
	private String jsrq;//结束日期，yyyy-MM-dd
	private String ddzt;//订单状态（可为空）
	private String cch ;//车次号（可为空）
	private String czr ;//出差人
	private String orderNo;
	public String getClyy() {
		return clyy;
	}

	public void setClyy(String clyy) {
		this.clyy = clyy;
	}

	public String getCxflag() {
		return cxflag;
	}

	public void setCxflag(String cxflag) {
		this.cxflag = cxflag;
	}

	public String getRqtj() {
		return rqtj;
	}

	public void setRqtj(String rqtj) {
		this.rqtj = rqtj;
	}

	public String getKsrq() {
		return ksrq;
	}

	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}

	public String getJsrq() {
		return jsrq;
	}

	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}

	public String getDdzt() {
		return ddzt;
	}

	public void setDdzt(String ddzt) {
		this.ddzt = ddzt;
	}

	public String getCch() {
		return cch;
	}

	public void setCch(String cch) {
		this.cch = cch;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * A new XStream is built on every call. By XStream's default, fields left null produce no
	 * element, so optional filters such as ddzt or cch are simply left out.
	 */
	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", TrainQueryOrderRequest.class);
		String xml = xstream.toXML(this);
		return xml;
	}
}
