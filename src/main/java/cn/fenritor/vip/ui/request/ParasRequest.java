/*
 * Carries one int, count, and writes it with XStream as XML under a root element named request. An
 * unset count is written as 0, because int fields default to zero.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 系统参数查询（getParas），count 为取回的参数条数
 */
public class ParasRequest extends Request {

	private static final long serialVersionUID = 1L;

	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", ParasRequest.class);
		return xstream.toXML(this);
	}
}
