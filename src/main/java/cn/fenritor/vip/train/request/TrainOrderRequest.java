/*
 * Request that books train tickets for one train. It carries station codes and names, dates and
 * times, the contact, company-travel details, insurance and the passengers. toXML aliases the root
 * to request and each TrainPassenger to passenger, and builds a new XStream on each call so these
 * aliases stay local. Fields left null are not written, so unset company-travel fields do not
 * appear in the XML at all.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;
import com.thoughtworks.xstream.XStream;
import java.util.List;

/**
 * 火车票下单（trainOrder）
 */
public class TrainOrderRequest extends Request {

	private static final long serialVersionUID = 1L;
	private String checi;// 车次
	/**
	 * Station code and station name are both sent; nothing here keeps the two consistent.
	 */
	private String fromStationCode;// 出发站代码
	private String fromStationName;// 出发站
	private String toStationCode;// 到达站代码
	private String toStationName;// 到达站
	/**
	 * Date and time are separate for departure and arrival, so an overnight train can carry a
	 * later ddDate than trainDate.
	 */
	private String trainDate;// 出发日期
	private String trainTime;// 出发时间
	private String ddDate;// 到达日期
	private String ddTime;// 到达时间
	private String lxr;// 联系人
	private String lxrsj;// 联系人手机
	private String costCenter;// 成本中心
	private String xmdh;// 项目代号
	/**
	 * Its underscore is written by XStream as "__", giving a vip__bmdh element, the same doubling
	 * PayInfoRequest notes for its fields.
	 */
	private String vip_bmdh;// 审批单号
	private String clsx;// 出差事项
	private String spgzid;// 审批规则id
	/**
	 * Only "1" and "2" are noted; any other string is still written unchanged.
	 */
	private String cllx;// 1 因公 2 因私
	/**
	 * Kept as a string, so "0" and unset differ: "0" is written as an element, while null is left
	 * out.
	 */
	private String bxfs;// 保险份数
	private String bxlx;// 保险类型
	/**
	 * Null leaves the passengers element out; an empty list writes it with no children.
	 */
	private List<TrainPassenger> passengers;// 乘客

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public String getFromStationCode() {
		return fromStationCode;
	}

	public void setFromStationCode(String fromStationCode) {
		this.fromStationCode = fromStationCode;
	}

	public String getFromStationName() {
		return fromStationName;
	}

	public void setFromStationName(String fromStationName) {
		this.fromStationName = fromStationName;
	}

	public String getToStationCode() {
		return toStationCode;
	}

	public void setToStationCode(String toStationCode) {
		this.toStationCode = toStationCode;
	}

	public String getToStationName() {
		return toStationName;
	}

	public void setToStationName(String toStationName) {
		this.toStationName = toStationName;
	}

	public String getTrainDate() {
		return trainDate;
	}

	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}

	public String getTrainTime() {
		return trainTime;
	}

	public void setTrainTime(String trainTime) {
		this.trainTime = trainTime;
	}

	public String getDdDate() {
		return ddDate;
	}

	public void setDdDate(String ddDate) {
		this.ddDate = ddDate;
	}

	public String getDdTime() {
		return ddTime;
	}

	public void setDdTime(String ddTime) {
		this.ddTime = ddTime;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getLxrsj() {
		return lxrsj;
	}

	public void setLxrsj(String lxrsj) {
		this.lxrsj = lxrsj;
	}

	public String getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}

	public String getXmdh() {
		return xmdh;
	}

	public void setXmdh(String xmdh) {
		this.xmdh = xmdh;
	}

	public String getVip_bmdh() {
		return vip_bmdh;
	}

	public void setVip_bmdh(String vip_bmdh) {
		this.vip_bmdh = vip_bmdh;
	}

	public String getClsx() {
		return clsx;
	}

	public void setClsx(String clsx) {
		this.clsx = clsx;
	}

	public String getSpgzid() {
		return spgzid;
	}

	public void setSpgzid(String spgzid) {
		this.spgzid = spgzid;
	}

	public String getCllx() {
		return cllx;
	}

	public void setCllx(String cllx) {
		this.cllx = cllx;
	}

	public String getBxfs() {
		return bxfs;
	}

	public void setBxfs(String bxfs) {
		this.bxfs = bxfs;
	}

	public String getBxlx() {
		return bxlx;
	}

	public void setBxlx(String bxlx) {
		this.bxlx = bxlx;
	}

	public List<TrainPassenger> getPassengers() {
		return passengers;
	}

	public void setPassengers(List<TrainPassenger> passengers) {
		this.passengers = passengers;
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", TrainOrderRequest.class);
		// Without this alias each list entry would carry TrainPassenger's full class name as its
		// element name.
		xStream.alias("passenger", TrainPassenger.class);
		return xStream.toXML(this);
	}
}
