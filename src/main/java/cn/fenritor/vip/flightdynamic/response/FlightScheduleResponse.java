/*
 * Parsed result of the flight-dynamics query: a status sts and a list of FlightScheduleBean. Each
 * bean carries one flight's number, date, status codes, planned, estimated and actual times,
 * airport codes and names, follow flag and punctuality rate. It is Serializable so it can travel
 * in an Intent. FlightScheduleListAdapter reads every bean field to build a row, and
 * FlightScheduleFocusListResponse reuses the same bean.
 */
package cn.fenritor.vip.flightdynamic.response;

import java.io.Serializable;
import java.util.List;

/**
 * 航班动态（getB2GFlightSchedule）：sts "0" 成功，fsd 为航班（航段）列表
 */
public class FlightScheduleResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sts;
	/**
	 * FlightScheduleListAdapter.addAll accepts null here and then shows an empty list.
	 */
	private List<FlightScheduleBean> fsd;

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public List<FlightScheduleBean> getFsd() {
		return fsd;
	}

	public void setFsd(List<FlightScheduleBean> fsd) {
		this.fsd = fsd;
	}

	/**
	 * 一个航班（航段）的动态，会放进 Intent 传给详情页
	 */
	public static class FlightScheduleBean implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * May contain '*'. The list adapter strips these and takes the first two characters as the
		 * airline code for the logo and name.
		 */
		private String fno;// 航班号
		private String fda;// 航班日期 yyyy-MM-dd
		/**
		 * The list adapter shows no delay tag for 0 and 4.
		 */
		private String fst;// 航班状态 0未起飞 1待起飞 2飞行中 3已到达 4已取消
		private String dst;// 1 延误
		private String pts;// 计划起飞 HH:mm
		private String pt;// 计划到达
		private String cts;// 预计起飞
		private String ct;// 预计到达
		private String rts;// 实际起飞
		private String rt;// 实际到达
		/**
		 * Turned into a local airport name first; depart_name and arr_name are shown only when
		 * that lookup is blank.
		 */
		private String dpc;// 出发机场三字码
		private String arc;// 到达机场三字码
		private String depart_name;// 出发机场名
		private String arr_name;// 到达机场名
		/**
		 * Only the value "1" shows the followed marker; null or any other value hides it.
		 */
		private String isFoucs;// 1 已关注
		/**
		 * A primitive double, so a bean whose pr is never set holds 0, which displays as "准点率:0%".
		 */
		private double pr;// 准点率 0..1

		public String getFno() {
			return fno;
		}

		public void setFno(String fno) {
			this.fno = fno;
		}

		public String getFda() {
			return fda;
		}

		public void setFda(String fda) {
			this.fda = fda;
		}

		public String getFst() {
			return fst;
		}

		public void setFst(String fst) {
			this.fst = fst;
		}

		public String getDst() {
			return dst;
		}

		public void setDst(String dst) {
			this.dst = dst;
		}

		public String getPts() {
			return pts;
		}

		public void setPts(String pts) {
			this.pts = pts;
		}

		public String getPt() {
			return pt;
		}

		public void setPt(String pt) {
			this.pt = pt;
		}

		public String getCts() {
			return cts;
		}

		public void setCts(String cts) {
			this.cts = cts;
		}

		public String getCt() {
			return ct;
		}

		public void setCt(String ct) {
			this.ct = ct;
		}

		public String getRts() {
			return rts;
		}

		public void setRts(String rts) {
			this.rts = rts;
		}

		public String getRt() {
			return rt;
		}

		public void setRt(String rt) {
			this.rt = rt;
		}

		public String getDpc() {
			return dpc;
		}

		public void setDpc(String dpc) {
			this.dpc = dpc;
		}

		public String getArc() {
			return arc;
		}

		public void setArc(String arc) {
			this.arc = arc;
		}

		public String getDepart_name() {
			return depart_name;
		}

		public void setDepart_name(String depart_name) {
			this.depart_name = depart_name;
		}

		public String getArr_name() {
			return arr_name;
		}

		public void setArr_name(String arr_name) {
			this.arr_name = arr_name;
		}

		public String getIsFoucs() {
			return isFoucs;
		}

		public void setIsFoucs(String isFoucs) {
			this.isFoucs = isFoucs;
		}

		public double getPr() {
			return pr;
		}

		public void setPr(double pr) {
			this.pr = pr;
		}
	}
}
