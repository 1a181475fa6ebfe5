/*
 * Carries a flight change request as one serializable object: the original order number, a reason
 * code, the passengers and the flight segments. The outer class and both nested classes implement
 * Serializable, so the whole graph serializes together; a field of a non-serializable type added
 * to any of them would make serialization fail. All fields are plain strings or lists with no
 * checks, and the order of flightHDs is the only structure callers must keep.
 */
package cn.fenritor.vip.flight.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 改签申请内容：原订单、改签原因、乘机人和航段（第一个为原航段，第二个为新选航段）
 */
public class FlightEndorseContrast implements Serializable {
	private static final long serialVersionUID = 1L;

	private String orderId;// 原订单号
	private String refundReason;// 改签原因代码
	private List<Peoples> peoples;
	/**
	 * Position carries meaning here, so sorting or reordering this list swaps the old and new
	 * segments.
	 */
	private List<FlightHD> flightHDs;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public List<Peoples> getPeoples() {
		return peoples;
	}

	public void setPeoples(List<Peoples> peoples) {
		this.peoples = peoples;
	}

	public List<FlightHD> getFlightHDs() {
		return flightHDs;
	}

	public void setFlightHDs(List<FlightHD> flightHDs) {
		this.flightHDs = flightHDs;
	}

	/**
	 * 航段
	 */
	public static class FlightHD implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Times, city codes and terminals are all kept as strings, with no format checks in this
		 * class.
		 */
		private String cab;// 舱位
		private String fno;// 航班号
		private String fromCity;// 出发城市三字码
		private String toCity;// 到达城市三字码
		private String fte;// 出发航站楼
		private String tte;// 到达航站楼
		private String qre;// 退改签规定
		private String fromDatetime;// 起飞时间
		private String toDatetime;// 到达时间
		private String hcId;// 航段ID
		private String pid;// 政策ID

		public String getCab() {
			return cab;
		}

		public void setCab(String cab) {
			this.cab = cab;
		}

		public String getFno() {
			return fno;
		}

		public void setFno(String fno) {
			this.fno = fno;
		}

		public String getFromCity() {
			return fromCity;
		}

		public void setFromCity(String fromCity) {
			this.fromCity = fromCity;
		}

		public String getToCity() {
			return toCity;
		}

		public void setToCity(String toCity) {
			this.toCity = toCity;
		}

		public String getFte() {
			return fte;
		}

		public void setFte(String fte) {
			this.fte = fte;
		}

		public String getTte() {
			return tte;
		}

		public void setTte(String tte) {
			this.tte = tte;
		}

		public String getQre() {
			return qre;
		}

		public void setQre(String qre) {
			this.qre = qre;
		}

		public String getFromDatetime() {
			return fromDatetime;
		}

		public void setFromDatetime(String fromDatetime) {
			this.fromDatetime = fromDatetime;
		}

		public String getToDatetime() {
			return toDatetime;
		}

		public void setToDatetime(String toDatetime) {
			this.toDatetime = toDatetime;
		}

		public String getHcId() {
			return hcId;
		}

		public void setHcId(String hcId) {
			this.hcId = hcId;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}
	}

	/**
	 * 乘机人
	 */
	public static class Peoples implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * The getters keep these field names, so getId returns the certificate number while the
		 * passenger's own id comes from getNameId.
		 */
		private String id;// 证件号
		private String name;// 姓名
		private String type;// 乘机人类型
		private String nameId;// 乘机人ID

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getNameId() {
			return nameId;
		}

		public void setNameId(String nameId) {
			this.nameId = nameId;
		}
	}
}
