/*
 * Response subclass that carries an int tol and a nested CostTemp wrapping a list of CostMx; cos
 * and that list stay null until set.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class CostResponse extends Response {

	CostTemp cos;
	private int tol;
	
	public int getTol() {
		return tol;
	}
	
	public void setTol(int tol) {
		this.tol = tol;
	}
	
	public CostTemp getCos() {
		return cos;
	}

	public void setCos(CostTemp cos) {
		this.cos = cos;
	}

	/**
	 * Non-static inner class, so creating one in code needs an enclosing instance, as in outer.new
	 * CostTemp().
	 */
	public class CostTemp {
		List<CostMx> cost;

		public List<CostMx> getCost() {
			return cost;
		}

		public void setCost(List<CostMx> cost) {
			this.cost = cost;
		}

	}

}
