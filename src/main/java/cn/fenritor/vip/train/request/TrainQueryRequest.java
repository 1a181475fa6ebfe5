/*
 * Search request for trains between two stations on one date; toXML writes its fields under a
 * request root. The four station strings are null until set, and XStream leaves those out, while
 * the boolean is always written.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;
import com.thoughtworks.xstream.XStream;

/**
 * 火车票查询（trainQuery）；isPublic 默认因公，与查询页初始的“因公”一致
 */
public class TrainQueryRequest extends Request {

	private static final long serialVersionUID = 1L;
	private String trainDate;// 出发日期 yyyy-MM-dd
	/**
	 * Codes and display names are both sent, for departure and for arrival alike.
	 */
	private String fromStation;// 出发站代码
	private String toStation;// 到达站代码
	private String fromCityName;// 出发站名
	private String toCityName;// 到达站名
	/**
	 * XStream writes this as an isPublic element holding true or false; the field name is used,
	 * not the bean property "public" that the accessors suggest.
	 */
	private boolean isPublic = true;// 因公 true / 因私 false

	public String getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}

	public String getFromStation() {
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}

	public String getToStation() {
		return toStation;
	}

	public void setToStation(String toStation) {
		this.toStation = toStation;
	}

	public String getFromCityName() {
		return fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		this.fromCityName = fromCityName;
	}

	public String getToCityName() {
		return toCityName;
	}

	public void setToCityName(String toCityName) {
		this.toCityName = toCityName;
	}

	public boolean isPublic() {
		return isPublic;
	}

	/**
	 * Named setPublic by bean rules for a boolean with an isPublic getter; the field it sets is
	 * still isPublic.
	 */
	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainQueryRequest.class);
		return xStream.toXML(this);
	}
}
