/*
 * Holds the user's train-list filter choices as strings plus one flag. It has no matching logic of
 * its own, so whatever reads it has to apply the empty-or-不限 rule and parse the time ranges.
 */
package cn.fenritor.vip.train.request;

import java.io.Serializable;

/**
 * 火车票筛选条件：空或“不限”表示不筛选；时间段为 HH:mm-HH:mm
 */
public class TrainFliterContent implements Serializable {

	private static final long serialVersionUID = 1L;
	private String traintype;// 车型：高铁/动车、普通列车
	/**
	 * A range such as "06:00-12:00"; arrtime uses the same form.
	 */
	private String deptime;// 出发时段
	private String arrtime;// 到达时段
	/**
	 * A boolean defaults to false, so a new filter does not restrict the list to originating
	 * trains.
	 */
	private boolean zksf;// 只看始发
	private String cfz;// 出发站
	private String ddz;// 到达站
	/**
	 * Holds a seat name, not a seat code such as TrainPassenger.zwCode.
	 */
	private String seattype;// 座位名称

	public String getTraintype() {
		return traintype;
	}

	public void setTraintype(String traintype) {
		this.traintype = traintype;
	}

	public String getDeptime() {
		return deptime;
	}

	public void setDeptime(String deptime) {
		this.deptime = deptime;
	}

	public String getArrtime() {
		return arrtime;
	}

	public void setArrtime(String arrtime) {
		this.arrtime = arrtime;
	}

	public boolean isZksf() {
		return zksf;
	}

	public void setZksf(boolean zksf) {
		this.zksf = zksf;
	}

	public String getCfz() {
		return cfz;
	}

	public void setCfz(String cfz) {
		this.cfz = cfz;
	}

	public String getDdz() {
		return ddz;
	}

	public void setDdz(String ddz) {
		this.ddz = ddz;
	}

	public String getSeattype() {
		return seattype;
	}

	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}
}
