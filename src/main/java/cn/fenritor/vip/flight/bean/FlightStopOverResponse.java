/*
 * Carries a flight's stopovers as an ordered list of Stp entries. Each entry gives a city code
 * with arrival and departure times, all as strings.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 经停信息
 */
public class FlightStopOverResponse extends Response {
	/**
	 * Null until setStps is called. Callers should test for null as well as for an empty list
	 * before iterating.
	 */
	private List<Stp> stps;

	public List<Stp> getStps() {
		return stps;
	}

	public void setStps(List<Stp> stps) {
		this.stps = stps;
	}

	/**
	 * 经停站：jcy 城市三字码，jcf 到达时间，jtd 起飞时间
	 */
	public static class Stp implements Serializable {
		private static final long serialVersionUID = 1L;

		private String jcy;
		private String jcf;
		private String jtd;

		public String getJcy() {
			return jcy;
		}

		public void setJcy(String jcy) {
			this.jcy = jcy;
		}

		public String getJcf() {
			return jcf;
		}

		public void setJcf(String jcf) {
			this.jcf = jcf;
		}

		public String getJtd() {
			return jtd;
		}

		public void setJtd(String jtd) {
			this.jtd = jtd;
		}
	}
}
