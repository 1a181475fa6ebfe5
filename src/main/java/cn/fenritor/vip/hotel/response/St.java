/*
 * Star rating option from base data. checked is written by HotelBrandStarDialog and, since it
 * lives on the shared base data, is seen by the search and list screens alike.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 星级：sna 星级名称
 */
public class St {

	private String sna;
	private boolean checked;//筛选框中已选
	private boolean current;//本次打开筛选框后改动过

	public String getSna() {
		return sna;
	}

	public void setSna(String sna) {
		this.sna = sna;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}
}
