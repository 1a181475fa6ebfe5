/*
 * Response bean holding an Ems wrapper around a list of ClkMx, read as getEms().getEmp(), and an
 * int total, tol. The same ClkMx type also fills the emps list of AccountLoginResponse.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 代订员工查询结果：员工列表(ems.emp)和总条数(tol)
 */
public class ClkResponse extends Response {

	private static final long serialVersionUID = 1L;

	private Ems ems;
	private int tol;

	public Ems getEms() {
		return ems;
	}

	public void setEms(Ems ems) {
		this.ems = ems;
	}

	public int getTol() {
		return tol;
	}

	public void setTol(int tol) {
		this.tol = tol;
	}

	public static class Ems {
		private List<ClkMx> emp;

		public List<ClkMx> getEmp() {
			return emp;
		}

		public void setEmp(List<ClkMx> emp) {
			this.emp = emp;
		}
	}
}
