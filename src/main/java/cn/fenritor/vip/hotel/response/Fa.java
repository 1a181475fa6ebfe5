/*
 * Facility option for the filter dialog. It holds a name plus two UI flags for selection and
 * changes made while the dialog is open.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 设施：nam 设施名称
 */
public class Fa {

	private String nam;
	private boolean checked;//筛选框中已选
	private boolean current;//本次打开筛选框后改动过

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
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
