/*
 * Response bean with two lists of the same Cty type, fcs and hcs. CityDataService converts each
 * Cty into a CityContent and stores the fcs list under FLIGHT and the hcs list under HOTEL.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 热门城市（getAirHotCity）：fcs 为机票热门城市，hcs 为酒店热门城市；
 * 每项 cid 城市id、ccd 城市代码、cnm 城市名称
 */
public class AirHotCityResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<Cty> fcs;
	private List<Cty> hcs;

	public List<Cty> getFcs() {
		return fcs;
	}

	public void setFcs(List<Cty> fcs) {
		this.fcs = fcs;
	}

	public List<Cty> getHcs() {
		return hcs;
	}

	public void setHcs(List<Cty> hcs) {
		this.hcs = hcs;
	}

	/**
	 * Holds three string fields. CityDataService copies cid into the city id, ccd into the city
	 * code and cnm into the city name.
	 */
	public static class Cty implements Serializable {

		private static final long serialVersionUID = 1L;

		private String cid;
		private String ccd;
		private String cnm;

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public String getCcd() {
			return ccd;
		}

		public void setCcd(String ccd) {
			this.ccd = ccd;
		}

		public String getCnm() {
			return cnm;
		}

		public void setCnm(String cnm) {
			this.cnm = cnm;
		}
	}
}
