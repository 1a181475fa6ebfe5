/*
 * Holds the filters for a refund ticket query and turns them into XML with XStream, with the root
 * element named request. Each field maps to an element of the same name.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 查询 退票
 */
public class TrainQueryReturnTicketRequest extends Request {
	
	private String clyy;//处理意义
	private String cxflag;//查询值类型，仅在按出差人值查询时使用，1精确查询 2模糊查询
	/**
	 * Unlike the order query request, this field has no default. It stays null, and is left out of
	 * the XML by XStream's default, unless the caller sets it.
	 */
	private String rqtj;//日期条件：1 新增日期 2 出发日期
	private String ksrq;//开始日期，yyyy-MM-dd
	private String jsrq;//结束日期，yyyy-MM-dd
	private String ddbh;//订单编号
	private String tpdh;//退票单号
	private String tpzt;//退票状态
	private String czr;//出差人
	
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
	public String getDdbh() {
		return ddbh;
	}
	public void setDdbh(String ddbh) {
		this.ddbh = ddbh;
	}
	public String getTpdh() {
		return tpdh;
	}
	public void setTpdh(String tpdh) {
		this.tpdh = tpdh;
	}
	public String getTpzt() {
		return tpzt;
	}
	public void setTpzt(String tpzt) {
		this.tpzt = tpzt;
	}
	public String getCzr() {
		return czr;
	}
	public void setCzr(String czr) {
		this.czr = czr;
	}
	/**
	 * A fresh XStream is built per call, so the only alias applied is the root name.
	 */
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainQueryReturnTicketRequest.class);
		return xStream.toXML(this);
	}

}
