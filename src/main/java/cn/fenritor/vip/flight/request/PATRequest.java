/*
 * Asks for the fares of a journey, identified by two keys and a list of Qpv entries, serialised
 * under a request element.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;
import cn.fenritor.vip.flight.bean.Qpv;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * 按航段查询运价
 */
public class PATRequest extends Request {
	private String qkey;
	private String hkey;
	private List<Qpv> qpvs;

	public String getQkey() {
		return qkey;
	}

	public void setQkey(String qkey) {
		this.qkey = qkey;
	}

	public String getHkey() {
		return hkey;
	}

	public void setHkey(String hkey) {
		this.hkey = hkey;
	}

	public List<Qpv> getQpvs() {
		return qpvs;
	}

	public void setQpvs(List<Qpv> qpvs) {
		this.qpvs = qpvs;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", PATRequest.class);
		// Each item of qpvs is written as a qpv tag inside a qpvs tag; without this alias, each
		// item would be tagged with the full Qpv class name.
		xStream.alias("qpv", Qpv.class);
		return xStream.toXML(this);
	}
}
