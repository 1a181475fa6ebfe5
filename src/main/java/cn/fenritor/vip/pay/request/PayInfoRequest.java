/*
 * Request body for creating a payment, built by toXML with request as the root and each PayOrder
 * in dds as a dd element. One class carries the fields of every payment kind, and XStream leaves
 * out fields that are null, so only the fields set for the chosen paytype appear. Fields inherited
 * from Request are written too. Each call builds its own XStream, so these aliases stay local to
 * this request.
 */
package cn.fenritor.vip.pay.request;

import cn.fenritor.vip.entity.Request;
import cn.fenritor.vip.pay.entity.PayOrder;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * 创建支付（pay）。XStream 把字段名里的 "_" 写成 "__"，调用方发送前换回 "_"（yhk_bh、yhk_lx）。
 * paytype：1 银行卡，2 第三方，3 因公（单位）付款。
 */
public class PayInfoRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * A string set by the caller; it is not worked out from the amounts in dds.
	 */
	private String transAmt;// 支付总金额
	private String yymk;// 应用模块
	private String ywlx;// 业务类型
	/**
	 * ywlx and ywType are written as two separate elements; neither is derived from the other
	 * here.
	 */
	private String ywType;
	/**
	 * Null leaves the dds element out; an empty list writes dds with no children.
	 */
	private List<PayOrder> dds;// 支付的订单
	private String xm;// 持卡人
	private String sj;// 手机
	/**
	 * yhk_bh and yhk_lx are the only fields of this class with an underscore, so they are the only
	 * ones XStream doubles to "__".
	 */
	private String yhk_bh;// 银行卡号
	private String zjhm;// 证件号码
	private String lzm;// 信用卡验证码
	/**
	 * year and month are free strings; their format is neither checked nor padded here.
	 */
	private String year;// 有效期年
	private String month;// 有效期月
	private String paytype;
	private String zfkm;// 支付科目
	private String zfdjm;// 支付登记码
	private String zffs;// 支付方式
	private String yhk_lx;// 银行卡类型

	public String getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

	public String getYymk() {
		return yymk;
	}

	public void setYymk(String yymk) {
		this.yymk = yymk;
	}

	public String getYwlx() {
		return ywlx;
	}

	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}

	public String getYwType() {
		return ywType;
	}

	public void setYwType(String ywType) {
		this.ywType = ywType;
	}

	public List<PayOrder> getDds() {
		return dds;
	}

	public void setDds(List<PayOrder> dds) {
		this.dds = dds;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getYhk_bh() {
		return yhk_bh;
	}

	public void setYhk_bh(String yhk_bh) {
		this.yhk_bh = yhk_bh;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public String getLzm() {
		return lzm;
	}

	public void setLzm(String lzm) {
		this.lzm = lzm;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getZfkm() {
		return zfkm;
	}

	public void setZfkm(String zfkm) {
		this.zfkm = zfkm;
	}

	public String getZfdjm() {
		return zfdjm;
	}

	public void setZfdjm(String zfdjm) {
		this.zfdjm = zfdjm;
	}

	public String getZffs() {
		return zffs;
	}

	public void setZffs(String zffs) {
		this.zffs = zffs;
	}

	public String getYhk_lx() {
		return yhk_lx;
	}

	public void setYhk_lx(String yhk_lx) {
		this.yhk_lx = yhk_lx;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		// Without this alias the root element would be the fully qualified class name.
		xStream.alias("request", PayInfoRequest.class);
		// Without it each list entry would carry PayOrder's full class name as its element name.
		xStream.alias("dd", PayOrder.class);
		return xStream.toXML(this);
	}
}
