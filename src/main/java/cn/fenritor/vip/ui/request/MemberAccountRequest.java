/*
 * Request body with no fields of its own. toXML writes the Request base's fields under a request
 * root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 会员账户查询（getMemberAccount），只带登录人id
 */
public class MemberAccountRequest extends Request {

	private static final long serialVersionUID = 1L;

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", MemberAccountRequest.class);
		return xstream.toXML(this);
	}
}
