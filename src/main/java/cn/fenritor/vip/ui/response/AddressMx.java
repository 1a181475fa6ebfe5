/*
 * Plain holder for three strings, nm, tel and add, one entry of the list carried by
 * AddressResponse.
 */
package cn.fenritor.vip.ui.response;

/**
 * 常用地址：姓名(nm)、电话(tel)、地址(add)
 */
public class AddressMx {

	private String nm;
	private String tel;
	private String add;

	public String getNm() {
		return nm;
	}

	public void setNm(String nm) {
		this.nm = nm;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}
}
