/*
 * Collects company details for a member registration and serializes them with XStream under a
 * request root. Every field is a plain string and none of the setters check length or format, so
 * whatever is set is sent as-is.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class RegMenberRequest extends Request {
	
	
	/**
	 * 公司名称
	 */
	private String gsmc;
	
	/**
	 * Serialized as the element csbh alongside the other fields.
	 */
	private String csbh;
	
	/**
	 * 所属行业
	 */
	private String sshy;
	
	/**
	 * 企业规模
	 */
	private String qygm;
	
	/**
	 * 公司地址
	 */
	private String gsdz;
	
	/**
	 * 邮政编码
	 */
	private String yzbm;
	
	/**
	 * 联系人
	 */
	private String lxr;
	
	/**
	 * 联系电话
	 */
	private String lxsj;
	
	/**
	 * 电子邮箱
	 */
	private String dzyx;
	
	private static final long serialVersionUID = 1L;

	/**
	 * 获取公司名称
	 */
	public String getGsmc(){
		return gsmc;
	}

	public void setGsmc(String gsmc) {
		this.gsmc = gsmc;
	}

	public String getCsbh() {
		return csbh;
	}

	public void setCsbh(String csbh) {
		this.csbh = csbh;
	}

	public String getSshy() {
		return sshy;
	}

	public void setSshy(String sshy) {
		this.sshy = sshy;
	}

	public String getQygm() {
		return qygm;
	}

	public void setQygm(String qygm) {
		this.qygm = qygm;
	}

	public String getGsdz() {
		return gsdz;
	}

	public void setGsdz(String gsdz) {
		this.gsdz = gsdz;
	}

	public String getYzbm() {
		return yzbm;
	}

	public void setYzbm(String yzbm) {
		this.yzbm = yzbm;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getLxsj() {
		return lxsj;
	}

	public void setLxsj(String lxsj) {
		this.lxsj = lxsj;
	}

	public String getDzyx() {
		return dzyx;
	}

	public void setDzyx(String dzyx) {
		this.dzyx = dzyx;
	}

	@Override
	public String toXML() {
		// Element names in the XML are the field names themselves (gsmc, csbh, sshy and so on), so
		// renaming a field changes the message the receiver sees.
		XStream xstream = new XStream();
		xstream.alias("request",RegMenberRequest.class);
		return xstream.toXML(this);
	}
}
