/*
 * Serializable district or business-area option. It holds an id, a name, a type code that the list
 * query uses, and a UI selection flag. Being serializable lets it travel between pages.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * 行政区/商圈：typ "1" 行政区、"0" 商圈（作为列表查询的type），check 为界面选中状态；经Intent传递
 */
public class District implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String nam;
	/**
	 * Kept as text and copied straight into the list query's type; no check limits it to the two
	 * documented codes.
	 */
	private String typ;
	/**
	 * Part of the serialised state, so the selection flag travels along when the object is passed.
	 */
	private boolean check;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
