/*
 * Query body for frequent contacts or common addresses. searchKey and cnm become child elements of
 * a request root, and either one can stay null to be left out.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 常用联系人(searchKey)和常用地址(cnm)查询，分页起点在基类
 */
public class ContactRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String searchKey;
	private String cnm;

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", ContactRequest.class);
		return xstream.toXML(this);
	}
}
