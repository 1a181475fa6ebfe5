/*
 * One ticket change as strings, shared by the change list (TrainOrderListResponse.tgs) and the
 * change detail. TrainEndorseOrderDetailActivity shows gid, sfm, ddm, the old and new train fields
 * and sqr, opens the old order by ord, and pays gqf under gid.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 火车票改签单（列表与详情共用）
 */
public class TrainChangeSearchBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String gid;// 改签单号
	private String ord;// 原订单号
	/**
	 * On the detail screen this name goes into the payment map as "cjrname".
	 */
	private String lxr;// 乘车人
	private String sfm;// 出发站
	private String ddm;// 到达站
	private String occ;// 原车次
	private String osr;// 原出发日期
	private String osj;// 原出发时间
	private String ncc;// 新车次
	private String nsr;// 新出发日期
	private String nsj;// 新出发时间
	/**
	 * Compared as text on the detail screen: "0" offers cancel, "1A" cancel and confirm, "1B"
	 * payment; any other value shows no buttons.
	 */
	private String gzt;// 改签状态
	/**
	 * Text amount; for payment it is parsed only when CommonUtil.isNumeric accepts it, otherwise
	 * the price sent is "0".
	 */
	private String gqf;// 改签差价
	private String sqr;// 申请时间

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getOrd() {
		return ord;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getSfm() {
		return sfm;
	}

	public void setSfm(String sfm) {
		this.sfm = sfm;
	}

	public String getDdm() {
		return ddm;
	}

	public void setDdm(String ddm) {
		this.ddm = ddm;
	}

	public String getOcc() {
		return occ;
	}

	public void setOcc(String occ) {
		this.occ = occ;
	}

	public String getOsr() {
		return osr;
	}

	public void setOsr(String osr) {
		this.osr = osr;
	}

	public String getOsj() {
		return osj;
	}

	public void setOsj(String osj) {
		this.osj = osj;
	}

	public String getNcc() {
		return ncc;
	}

	public void setNcc(String ncc) {
		this.ncc = ncc;
	}

	public String getNsr() {
		return nsr;
	}

	public void setNsr(String nsr) {
		this.nsr = nsr;
	}

	public String getNsj() {
		return nsj;
	}

	public void setNsj(String nsj) {
		this.nsj = nsj;
	}

	public String getGzt() {
		return gzt;
	}

	public void setGzt(String gzt) {
		this.gzt = gzt;
	}

	public String getGqf() {
		return gqf;
	}

	public void setGqf(String gqf) {
		this.gqf = gqf;
	}

	public String getSqr() {
		return sqr;
	}

	public void setSqr(String sqr) {
		this.sqr = sqr;
	}
}
