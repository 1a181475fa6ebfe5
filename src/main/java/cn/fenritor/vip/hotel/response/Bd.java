/*
 * Brand option for the filter dialog. It holds a type code and a short name, plus two UI flags
 * that record the option's selection state and whether it changed while the dialog was open. The
 * flags are separate from the data fields and are only set through their setters.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 品牌：typ "1001402" 经济型、"1001404" 高端，shn 品牌简称
 */
public class Bd {

	private String typ;
	private String shn;
	private boolean checked;//筛选框中已选
	private boolean current;//本次打开筛选框后改动过

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public String getShn() {
		return shn;
	}

	public void setShn(String shn) {
		this.shn = shn;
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
