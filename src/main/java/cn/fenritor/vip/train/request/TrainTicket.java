/*
 * One ticket in a return request, as four strings with getters and setters and no checks.
 * TrainTicketReturnRequest aliases it as "ticket" for XStream, which writes each field under its
 * own name, so renaming a field changes the XML the server receives.
 */
package cn.fenritor.vip.train.request;

import java.io.Serializable;

/**
 * 申请退票的一张车票（TrainTicketReturnRequest 中的 ticket）
 */
public class TrainTicket implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ticketno;// 票号
	private String passporttypeseid;// 证件类型
	private String passengername;// 乘客姓名
	private String passportseno;// 证件号码

	public String getTicketno() {
		return ticketno;
	}

	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}

	public String getPassporttypeseid() {
		return passporttypeseid;
	}

	public void setPassporttypeseid(String passporttypeseid) {
		this.passporttypeseid = passporttypeseid;
	}

	public String getPassengername() {
		return passengername;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public String getPassportseno() {
		return passportseno;
	}

	public void setPassportseno(String passportseno) {
		this.passportseno = passportseno;
	}
}
