/*
 * Holds the filters for a refund order query and serialises them to XML rooted at request. It
 * matches the change order list query except that it filters on returnFlag instead of
 * changeStatus.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 退票单列表查询
 */
public class FlightReturnOrderListRequest extends Request {
	/**
	 * count is always written, as 0 when unset, while null String filters are omitted.
	 */
	private int count;
	private String applyStartDate;
	private String applyEndDate;
	private String passengerName;
	/**
	 * returnFlag is the status filter here; this class does not fix which values it accepts.
	 */
	private String returnFlag;
	private String cxflag;// 0 本人 1 全部
	private String clyy;// 1 因公 2 因私

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getApplyStartDate() {
		return applyStartDate;
	}

	public void setApplyStartDate(String applyStartDate) {
		this.applyStartDate = applyStartDate;
	}

	public String getApplyEndDate() {
		return applyEndDate;
	}

	public void setApplyEndDate(String applyEndDate) {
		this.applyEndDate = applyEndDate;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getCxflag() {
		return cxflag;
	}

	public void setCxflag(String cxflag) {
		this.cxflag = cxflag;
	}

	public String getClyy() {
		return clyy;
	}

	public void setClyy(String clyy) {
		this.clyy = clyy;
	}

	@Override
	public String toXML() {
		// A fresh XStream on each call keeps the alias local to this class's output.
		XStream xStream = new XStream();
		xStream.alias("request", FlightReturnOrderListRequest.class);
		return xStream.toXML(this);
	}
}
