/*
 * Describes what is being paid and travels whole between screens as a Serializable object. cldh
 * and price are parallel lists split on the same comma, so the nth order number pairs with the nth
 * amount, and changing one list means changing the other in step. ywtype and yymk start with
 * flight values, so any other business type must set both.
 */
package cn.fenritor.vip.pay.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 待支付的订单：订单号和金额是逗号分隔的并列列表（"A1,A2" 与 "100,200"），由各订单页组装后
 * 以 "Products" 传给 PayListActivity。
 * ywtype/yymk 默认是机票（"1"/"312013404"）：机票订单页和机票订单列表不设置这两项。
 */
public class Products implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Counts must match: splitting "A1,A2,A3" against "100,200" gives three orders but only two
	 * amounts.
	 */
	private String cldh;// 订单号，逗号分隔
	private String price;// 金额，逗号分隔，与cldh一一对应
	private String ywtype = "1";// 业务类型 1机票 2火车票 13机票改签 17酒店 19火车票改签
	private String yymk = "312013404";// 应用模块
	/**
	 * No default, so it stays null until set.
	 */
	private String version;
	private String resId;// 支付流水号
	private String subject;
	private String body;
	/**
	 * Serializing this object also serializes the map, so the assigned Map must itself be
	 * serializable, as HashMap is.
	 */
	private Map<String, String> map;// cjrname 乘机人，callno 取票
	private String pnr;

	public String getCldh() {
		return cldh;
	}

	public void setCldh(String cldh) {
		this.cldh = cldh;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getYwtype() {
		return ywtype;
	}

	public void setYwtype(String ywtype) {
		this.ywtype = ywtype;
	}

	public String getYymk() {
		return yymk;
	}

	public void setYymk(String yymk) {
		this.yymk = yymk;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
}
