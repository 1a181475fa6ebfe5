/*
 * Price range option for the filter dialog. Its id holds the range as text, and two UI flags track
 * selection and changes made while the dialog is open. Nothing here parses or checks the range.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 价格区间：id 为区间"最低价-最高价"（如"150-300"），fun 显示文字
 */
public class Da {

	private String id;
	private String fun;
	private boolean checked;//筛选框中已选
	private boolean current;//本次打开筛选框后改动过

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFun() {
		return fun;
	}

	public void setFun(String fun) {
		this.fun = fun;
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
