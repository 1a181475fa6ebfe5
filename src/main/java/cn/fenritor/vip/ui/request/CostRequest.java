/*
 * Query body for cost centres, written by XStream under a request root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 成本中心查询：每页条数、名称/编号关键字，分页起点在基类
 */
public class CostRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it is always written: left unset it goes out as 0, while a null costName
	 * is left out.
	 */
	private int count;
	private String costName;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCostName() {
		return costName;
	}

	public void setCostName(String costName) {
		this.costName = costName;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", CostRequest.class);
		return xstream.toXML(this);
	}
}
