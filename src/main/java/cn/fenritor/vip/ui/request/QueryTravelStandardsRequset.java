/*
 * Carries the businessType, departCity and arrivalCity strings and serializes them with XStream
 * into XML rooted at a request element, one child element per field.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 差旅标准查询：业务类型、出发城市、到达城市，登录人id在基类
 */
public class QueryTravelStandardsRequset extends Request {

	private static final long serialVersionUID = 1L;

	private String businessType;
	private String departCity;
	private String arrivalCity;

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getDepartCity() {
		return departCity;
	}

	public void setDepartCity(String departCity) {
		this.departCity = departCity;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		// The alias must name this exact class; without it XStream writes the fully qualified
		// class name as the root element.
		xstream.alias("request", QueryTravelStandardsRequset.class);
		return xstream.toXML(this);
	}
}
