/*
 * Request body for adding or changing a frequent contact. XStream writes each non-null field as a
 * child element of a request root, named after the field.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 新增（I）或修改（U）常用联系人（modifyCommonContact），修改时带联系人id
 */
public class CommonRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * The code is sent exactly as set; the setter does no check of it.
	 */
	private String modifyType;

	/**
	 * A null id writes no conId element, so the request then carries no contact id.
	 */
	private String conId;

	private String conName;

	private String englishName;

	/**
	 * passport and idNo are separate elements, and each is left out when null.
	 */
	private String passport;

	private String idNo;

	private String relation;

	private String mobilephone;

	public String getModifyType() {
		return modifyType;
	}

	public void setModifyType(String modifyType) {
		this.modifyType = modifyType;
	}

	public String getConId() {
		return conId;
	}

	public void setConId(String conId) {
		this.conId = conId;
	}

	public String getConName() {
		return conName;
	}

	public void setConName(String conName) {
		this.conName = conName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	@Override
	public String toXML() {
		// The alias gives the root element the name request instead of the fully qualified class
		// name.
		XStream xstream = new XStream();
		xstream.alias("request", CommonRequest.class);
		return xstream.toXML(this);
	}
}
