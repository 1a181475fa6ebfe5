/*
 * Holds six strings, sts, dzh, flp, hor, cil and pst. Unlike the other response beans it does not
 * extend Response, so it has no inherited status fields.
 */
package cn.fenritor.vip.ui.response;

/**
 * 差旅标准：状态(sts，按文本比较"0")、差标描述(dzh)、推荐类型(flp)、时长(hor)、酒店城市(cil)、酒店价格标准(pst)
 */
public class QueryTravelStandardsResponse {

	/**
	 * sts is a String here, not an int, so a check must compare text, for example
	 * "0".equals(getSts()).
	 */
	private String sts;
	private String dzh;
	private String flp;
	private String hor;
	private String cil;
	private String pst;

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getDzh() {
		return dzh;
	}

	public void setDzh(String dzh) {
		this.dzh = dzh;
	}

	public String getFlp() {
		return flp;
	}

	public void setFlp(String flp) {
		this.flp = flp;
	}

	public String getHor() {
		return hor;
	}

	public void setHor(String hor) {
		this.hor = hor;
	}

	public String getCil() {
		return cil;
	}

	public void setCil(String cil) {
		this.cil = cil;
	}

	public String getPst() {
		return pst;
	}

	public void setPst(String pst) {
		this.pst = pst;
	}
}
