/*
 * Carries one travel order number and serializes itself as XML through XStream.
 */
package cn.fenritor.vip.entity;

import com.thoughtworks.xstream.XStream;

/**
 * 校验出差申请单号
 *
 */
public class CheckTravelOrderNoRequest extends Request {

	private static final long serialVersionUID = 1L;
	/**出差申请单号*/
	private String travelOrderNo;

	public String getTravelOrderNo() {
		return travelOrderNo;
	}

	public void setTravelOrderNo(String travelOrderNo) {
		this.travelOrderNo = travelOrderNo;
	}

	@Override
	public String toXML() {
		XStream xsTream=new XStream();
		// The alias names the root element request instead of the full class name.
		xsTream.alias("request", CheckTravelOrderNoRequest.class);
		return xsTream.toXML(this);
	}

}
