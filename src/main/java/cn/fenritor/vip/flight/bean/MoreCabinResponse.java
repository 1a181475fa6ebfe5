/*
 * Returns all cabins of a flight. It reuses FlightSearchResponse.Cad, so one element type serves
 * both this response and the search result.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * 航班全部舱位
 */
public class MoreCabinResponse extends Response {
	private List<FlightSearchResponse.Cad> cds;

	public List<FlightSearchResponse.Cad> getCds() {
		return cds;
	}

	public void setCds(List<FlightSearchResponse.Cad> cds) {
		this.cds = cds;
	}
}
