/*
 * Guarantee check result. All four values are strings: no guarantee is needed only when isv equals
 * the text "0", and amt must be parsed before any arithmetic.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 担保验证Response（valideVouch）：isv "0" 无需担保，rd 担保说明，grt 担保类型，amt 担保金额
 */
public class ValideVouchResponse extends HotelBaseResponse {

	private String isv;
	private String rd;
	private String grt;
	private String amt;

	public String getIsv() {
		return isv;
	}

	public void setIsv(String isv) {
		this.isv = isv;
	}

	public String getRd() {
		return rd;
	}

	public void setRd(String rd) {
		this.rd = rd;
	}

	public String getGrt() {
		return grt;
	}

	public void setGrt(String grt) {
		this.grt = grt;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}
}
