/*
 * Holds the booking reply as a list of Ticket entries, each with an order number, a change-rules
 * hint and reminder text as strings.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 机票预订返回：每个航段生成一张订单
 */
public class BookTicketResponse extends Response {
	/**
	 * Null until setTickets runs, so callers must check before iterating.
	 */
	private List<Ticket> tickets;

	public List<Ticket> getTickets() {
		return tickets;
	}

	public void setTickets(List<Ticket> tickets) {
		this.tickets = tickets;
	}

	/**
	 * 订单：orn 订单号，tgt 退改签提示，rpo 提醒信息
	 */
	public static class Ticket implements Serializable {
		/**
		 * Ticket is serializable on its own, so a single order can be serialized apart from the
		 * response.
		 */
		private static final long serialVersionUID = 1L;

		private String orn;// 订单号
		private String tgt;// 退改签提示
		private String rpo;// 提醒信息

		public String getOrn() {
			return orn;
		}

		public void setOrn(String orn) {
			this.orn = orn;
		}

		public String getTgt() {
			return tgt;
		}

		public void setTgt(String tgt) {
			this.tgt = tgt;
		}

		public String getRpo() {
			return rpo;
		}

		public void setRpo(String rpo) {
			this.rpo = rpo;
		}
	}
}
