/*
 * Response bean holding a Cos wrapper around a list of ContactMx, read as getCos().getCon(), plus
 * an int total, tol, stored apart from the list.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 常用联系人查询结果：联系人列表(cos.con)和总条数(tol)
 */
public class CommonContactResponse extends Response {

	private static final long serialVersionUID = 1L;

	private Cos cos;
	private int tol;

	public Cos getCos() {
		return cos;
	}

	public void setCos(Cos cos) {
		this.cos = cos;
	}

	public int getTol() {
		return tol;
	}

	public void setTol(int tol) {
		this.tol = tol;
	}

	/**
	 * Exists only to match the nested cos → con shape of the response.
	 */
	public static class Cos {
		private List<ContactMx> con;

		public List<ContactMx> getCon() {
			return con;
		}

		public void setCon(List<ContactMx> con) {
			this.con = con;
		}
	}
}
