/*
 * Wraps one original ticket number so TrainChangeRequest can list several; it is written as a
 * ticket element through that request's alias.
 */
package cn.fenritor.vip.train.request;

import java.io.Serializable;

/**
 * 申请改签的一张原车票（TrainChangeRequest 中的 ticket）
 */
public class TrainChangeTicket implements Serializable {

	private static final long serialVersionUID = 1L;
	private String oldTicketNo;// 原票号

	public String getOldTicketNo() {
		return oldTicketNo;
	}

	public void setOldTicketNo(String oldTicketNo) {
		this.oldTicketNo = oldTicketNo;
	}
}
