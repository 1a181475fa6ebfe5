/*
 * Carries one address book entry to add or change, serialised to XML rooted at request. modifyType
 * selects between the two cases, and the other fields hold the address content.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 常用地址新增/修改
 */
public class ModifyAddressRequest extends Request {
	private String modifyType;// I 新增 U 修改
	/**
	 * id is the only field that points at an existing entry; for an insert it can stay null, and
	 * it is then left out of the XML.
	 */
	private String id;
	private String name;
	private String postcode;
	private String tel;
	private String address;

	public String getModifyType() {
		return modifyType;
	}

	public void setModifyType(String modifyType) {
		this.modifyType = modifyType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", ModifyAddressRequest.class);
		return xStream.toXML(this);
	}
}
