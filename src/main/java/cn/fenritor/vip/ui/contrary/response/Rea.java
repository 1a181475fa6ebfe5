/*
 * Holds one reason and is Serializable, so it can travel in an Intent extra.
 * ContraryReasonActivity shows rna and hands back the whole object.
 */
package cn.fenritor.vip.ui.contrary.response;

import java.io.Serializable;

/**
 * 违背/退改原因：rna 原因名称，no 原因代码，typ 原因所属的违背事项
 */
public class Rea implements Serializable {
	/**
	 * Fixed version id, so a serialized Rea keeps reading back after the class changes in
	 * compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	private String no;// 原因代码
	private String rna;// 原因名称
	private String typ;// 违背事项

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getRna() {
		return rna;
	}

	public void setRna(String rna) {
		this.rna = rna;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}
}
