/*
 * Stands alone rather than extending Request and writes its one dataType field as XML through
 * XStream under a request root element.
 */
package cn.fenritor.vip.ui.request;

import com.thoughtworks.xstream.XStream;

public class HomebackgroundRequest {
	
	
	
	/**
	 * Starts as "2", so toXML sends that value unless setDataType is called first; being
	 * protected, subclasses can read or replace it directly.
	 */
	protected String dataType="2";
	
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request",HomebackgroundRequest.class);
		return xstream.toXML(this);
	}
}
