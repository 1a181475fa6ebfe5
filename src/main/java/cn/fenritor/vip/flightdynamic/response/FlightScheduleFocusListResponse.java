/*
 * Response listing followed flights, reusing FlightScheduleResponse.FlightScheduleBean for each
 * entry; the list activity treats a null fsd as no records.
 */
package cn.fenritor.vip.flightdynamic.response;

import java.io.Serializable;
import java.util.List;

/**
 * 已关注的航班（attentionB2GFlightSchedule）
 */
public class FlightScheduleFocusListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<FlightScheduleResponse.FlightScheduleBean> fsd;

	public List<FlightScheduleResponse.FlightScheduleBean> getFsd() {
		return fsd;
	}

	public void setFsd(List<FlightScheduleResponse.FlightScheduleBean> fsd) {
		this.fsd = fsd;
	}
}
