/*
 * Holds the fields of a ticket change request and turns them into an XML string whose root element
 * is request. FlightEndorseContrastActivity fills it from the original order, the passengers and
 * segments chosen earlier, and the last, newly chosen segment. It then sends the result of toXML()
 * with applyTicketEndorse. Every field is a plain string, and this class checks none of them.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 申请改签（applyChangeTicket）：原订单、乘机人、原航段、改签原因和新选的航班舱位
 */
public class FlightApplyEndorseRequest extends Request {
	private String orderNo;// 原订单号
	private String passengerId;// 乘机人ID，逗号分隔
	private String flightId;// 原航段ID，逗号分隔
	private String changeReason;// 改签原因代码
	private String qkey;// 查询会话
	private String flightNo;// 新航班号
	private String cabin;// 新舱位
	private String policyId;// 新政策ID
	/**
	 * Filled with the new segment's departure datetime exactly as it arrives; no format check is
	 * made here.
	 */
	private String flightDate;// 新起飞时间 yyyy-MM-dd HH:mm
	private String deptCity;// 出发机场
	private String arrCity;// 到达机场

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	public String getFlightId() {
		return flightId;
	}

	public void setFlightId(String flightId) {
		this.flightId = flightId;
	}

	public String getChangeReason() {
		return changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}

	public String getQkey() {
		return qkey;
	}

	public void setQkey(String qkey) {
		this.qkey = qkey;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getDeptCity() {
		return deptCity;
	}

	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}

	public String getArrCity() {
		return arrCity;
	}

	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}

	@Override
	public String toXML() {
		// XStream writes each non-null field as a child element, so a field that was never set is
		// absent from the XML rather than empty. The alias names the root request instead of the
		// full class name.
		XStream xStream = new XStream();
		xStream.alias("request", FlightApplyEndorseRequest.class);
		return xStream.toXML(this);
	}
}
