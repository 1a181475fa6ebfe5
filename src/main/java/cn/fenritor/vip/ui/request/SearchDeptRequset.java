/*
 * Carries a department id and a booker id for a department search and renders them as XML via
 * XStream, the class aliased to a request root; either id left null is omitted.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class SearchDeptRequset extends Request {
	
	private String deptId;
	
	private String bookerId;
	
	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getBookerId() {
		return bookerId;
	}

	public void setBookerId(String bookerId) {
		this.bookerId = bookerId;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request",SearchDeptRequset.class);
		return xstream.toXML(this);
	}
}
