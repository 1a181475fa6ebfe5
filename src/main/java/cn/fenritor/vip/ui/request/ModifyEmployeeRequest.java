/*
 * Request body for creating or updating an employee record. Its eleven string fields are written
 * by XStream as child elements of a request root, each named after its field.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 新增（I）或修改（U）员工资料（modifyEmployee），未设置的字段不写入XML
 */
public class ModifyEmployeeRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * Sent exactly as set; the setter does no check of the code.
	 */
	private String modifyType;

	private String empName;

	/**
	 * cardType and cardId go out as separate elements. Setting a number without its type sends the
	 * number with no type element.
	 */
	private String cardType;

	private String cardId;

	private String mobile;

	private String englishName;

	private String email;

	private String address;

	/**
	 * deptNo, level and empRank keep these element names in the XML, so renaming a field changes
	 * the request the server gets.
	 */
	private String deptNo;

	private String level;

	private String empRank;

	public String getModifyType() {
		return modifyType;
	}

	public void setModifyType(String modifyType) {
		this.modifyType = modifyType;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDeptNo() {
		return deptNo;
	}

	public void setDeptNo(String deptNo) {
		this.deptNo = deptNo;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getEmpRank() {
		return empRank;
	}

	public void setEmpRank(String empRank) {
		this.empRank = empRank;
	}

	@Override
	public String toXML() {
		// A new XStream is built on every call, so this alias applies only to this serialization.
		XStream xstream = new XStream();
		xstream.alias("request", ModifyEmployeeRequest.class);
		return xstream.toXML(this);
	}
}
