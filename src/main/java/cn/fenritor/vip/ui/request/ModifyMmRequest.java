/*
 * Holds two string fields, oldMm and mm, and serializes them with XStream into XML whose root
 * element is named request, with one child element per field.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 修改登录密码（modifyMM）：原密码和新密码
 */
public class ModifyMmRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String oldMm;

	private String mm;

	public String getOldMm() {
		return oldMm;
	}

	public void setOldMm(String oldMm) {
		this.oldMm = oldMm;
	}

	public String getMm() {
		return mm;
	}

	public void setMm(String mm) {
		this.mm = mm;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", ModifyMmRequest.class);
		return xstream.toXML(this);
	}
}
