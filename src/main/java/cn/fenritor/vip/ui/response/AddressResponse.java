/*
 * Response bean pairing a list of AddressMx entries (add) with an int total (tol). The total is a
 * separate field and is not derived from the list.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 常用地址查询结果：地址列表(add)和总条数(tol)
 */
public class AddressResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<AddressMx> add;
	private int tol;

	public List<AddressMx> getAdd() {
		return add;
	}

	public void setAdd(List<AddressMx> add) {
		this.add = add;
	}

	public int getTol() {
		return tol;
	}

	public void setTol(int tol) {
		this.tol = tol;
	}
}
