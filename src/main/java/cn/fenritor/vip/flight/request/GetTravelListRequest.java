/*
 * Query bean for fetching travel application records by approval time range, traveler and approval
 * number. toXML converts it into an XML string with XStream, under a root element named request.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 出差申请请求参数
 */

public class GetTravelListRequest extends Request {
	private String approvalstartTime;
	private String approvalendTime;
	/**
	 * The list screen fills this from the passenger's name, or from the trimmed, lower-cased text
	 * in its search box.
	 */
	private String travelPerson;
	private String approvalNo;

	public String getApprovalstartTime() {
		return approvalstartTime;
	}

	public void setApprovalstartTime(String approvalstartTime) {
		this.approvalstartTime = approvalstartTime;
	}

	public String getApprovalendTime() {
		return approvalendTime;
	}

	public void setApprovalendTime(String approvalendTime) {
		this.approvalendTime = approvalendTime;
	}

	public String getTravelPerson() {
		return travelPerson;
	}

	public void setTravelPerson(String travelPerson) {
		this.travelPerson = travelPerson;
	}

	public String getApprovalNo() {
		return approvalNo;
	}

	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", GetTravelListRequest.class);
		// Fields left null are skipped by XStream, so a filter that was never set sends no element
		// at all.
		return xStream.toXML(this);
	}

}
