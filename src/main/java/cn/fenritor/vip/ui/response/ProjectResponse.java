/*
 * Response bean with a Pjs wrapper around a list of ProjectMx, read as getPjs().getPj(), plus an
 * int total, tol, which is kept apart from the list size.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 项目查询结果：项目列表(pjs.pj)和总条数(tol)
 */
public class ProjectResponse extends Response {

	private static final long serialVersionUID = 1L;

	private Pjs pjs;
	private int tol;

	public Pjs getPjs() {
		return pjs;
	}

	public void setPjs(Pjs pjs) {
		this.pjs = pjs;
	}

	public int getTol() {
		return tol;
	}

	public void setTol(int tol) {
		this.tol = tol;
	}

	public static class Pjs {
		private List<ProjectMx> pj;

		public List<ProjectMx> getPj() {
			return pj;
		}

		public void setPj(List<ProjectMx> pj) {
			this.pj = pj;
		}
	}
}
