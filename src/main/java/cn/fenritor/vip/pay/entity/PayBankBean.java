/*
 * Holds one payable bank as plain string fields with getters and setters and no validation. It is
 * Serializable so the bank adapters can put it in an Intent extra. In BankListAdapter the letter
 * field drives the letter index, and a blank letter falls under '#'.
 */
package cn.fenritor.vip.pay.entity;

import java.io.Serializable;

/**
 * 可支付的银行（queryCanPayPaySubject 返回的 wkxyklist / wkjjklist 元素，字段名即JSON键）。
 * letter 只在客户端使用：银行名称的拼音首字母，供侧边字母索引。
 */
public class PayBankBean implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String yhmc;// 银行名称
	private String yhbh;// 银行编号
	private String yhjm;// 银行简码
	private String zfkm;// 支付科目
	private String zfdjm;// 支付登记码
	private String zffs;// 支付方式
	private String by2;// 银行卡类型
	private String letter;

	public String getYhmc() {
		return yhmc;
	}

	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}

	public String getYhbh() {
		return yhbh;
	}

	public void setYhbh(String yhbh) {
		this.yhbh = yhbh;
	}

	public String getYhjm() {
		return yhjm;
	}

	public void setYhjm(String yhjm) {
		this.yhjm = yhjm;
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

	public String getBy2() {
		return by2;
	}

	public void setBy2(String by2) {
		this.by2 = by2;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
