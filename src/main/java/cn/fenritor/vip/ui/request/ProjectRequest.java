/*
 * Carries an int count and a proName string and serializes them with XStream into XML rooted at a
 * request element, together with any fields inherited from Request.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 项目查询：每页条数、名称/编号关键字，分页起点在基类
 */
public class ProjectRequest extends Request {

	private static final long serialVersionUID = 1L;

	private int count;
	private String proName;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", ProjectRequest.class);
		return xstream.toXML(this);
	}
}
