/*
 * Wraps one paraNoComp value for sending and converts it to XML through XStream, with the class
 * aliased to a request root element.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class ParaCompsRequest extends Request{
	private String paraNoComp;
	
	public String getParaNoComp() {
		return paraNoComp;
	}

	public void setParaNoComp(String paraNoComp) {
		this.paraNoComp = paraNoComp;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request",ParaCompsRequest.class);
		return xstream.toXML(this);
	}
}
