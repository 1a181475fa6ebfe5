/*
 * Request that creates a project from one name; toXML writes xmmc under a request root and leaves
 * it out when it is null.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;
import com.thoughtworks.xstream.XStream;

/**
 * 新增项目（addProject）：xmmc 项目名称
 */
public class AddProjectRequest extends Request {

	private static final long serialVersionUID = 1L;
	private String xmmc;// 项目名称

	public String getXmmc() {
		return xmmc;
	}

	public void setXmmc(String xmmc) {
		this.xmmc = xmmc;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", AddProjectRequest.class);
		return xStream.toXML(this);
	}
}
