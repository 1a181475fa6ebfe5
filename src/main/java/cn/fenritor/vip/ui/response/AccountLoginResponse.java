/*
 * Response bean holding the clkid and hyid strings, an Emps wrapper and a CompMx. The wrapper
 * level mirrors a nested emps object whose emp member is a list of ClkMx.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 登录结果（checkLogin）：常旅客id、会员id、员工信息（emps.emp，取第一个）和公司信息
 */
public class AccountLoginResponse extends Response {

	private static final long serialVersionUID = 1L;

	private String clkid;
	private String hyid;
	private Emps emps;
	private CompMx comp;

	public String getClkid() {
		return clkid;
	}

	public void setClkid(String clkid) {
		this.clkid = clkid;
	}

	public String getHyid() {
		return hyid;
	}

	public void setHyid(String hyid) {
		this.hyid = hyid;
	}

	public Emps getEmps() {
		return emps;
	}

	public void setEmps(Emps emps) {
		this.emps = emps;
	}

	public CompMx getComp() {
		return comp;
	}

	public void setComp(CompMx comp) {
		this.comp = comp;
	}

	/**
	 * Exists only to match the emps → emp nesting, so callers reach the employee list through
	 * getEmps().getEmp() and must check both levels for null.
	 */
	public static class Emps implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<ClkMx> emp;

		public List<ClkMx> getEmp() {
			return emp;
		}

		public void setEmp(List<ClkMx> emp) {
			this.emp = emp;
		}
	}
}
