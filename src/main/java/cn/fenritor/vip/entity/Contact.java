/*
 * Carries one traveller or contact as a serializable set of string and flag fields, filled by
 * whichever screen produced it and read by the next. Besides accessors it derives a sex value from
 * an identity certificate number and defines two kinds of sameness: comparName matches trimmed
 * names only, while equals and hashCode use name, certificate type, certificate number, employee
 * id and phone, so list lookups and removals compare those five values.
 */
package cn.fenritor.vip.entity;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * 出行人/联系人（常旅客、同事、通讯录、12306乘客、常用地址都用它在界面间传递）
 */
public class Contact implements Serializable {

	/**
	 * Kept at 1L so serialized instances stay readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	/** 姓名 */
	private String name;
	/** 姓名拼音（通讯录排序用） */
	private String namepinying;
	/** 手机号 */
	private String phone;
	/** 证件类型代码 */
	private String certType;
	/** 证件号码 */
	private String certNo;
	/** 证件名称 */
	private String certName;
	/** 员工/常旅客编号 */
	private String empId;
	/** 职级 */
	private String erk;
	/** 成本中心代码 */
	private String cct;
	/** 成本中心电话 */
	private String cdh;
	/** 成本中心名称 */
	private String cmc;
	/** 审批规则编号 */
	private String rid;
	/** 审批规则名称 */
	private String rnm;
	/** 地址 */
	private String add;
	/** 邮编 */
	private String poscode;
	/** 与本人关系 */
	private String relation;
	/** 护照号 */
	private String passport;
	/** 12306核验状态 */
	private String sta;
	/** 火车票票种 */
	private String ticketType;
	/** 12306账号 */
	private String username;
	/** 12306密码 */
	private String password;
	/** 英文名 */
	private String eName;
	/** 编号（常用地址） */
	private String id;
	/** 列表中是否选中 */
	private boolean check;
	/** 是否来自手机通讯录 */
	private boolean isphonecontact;
	/** 临时出行人（未存为常旅客） */
	private boolean temporary;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamepinying() {
		return namepinying;
	}

	public void setNamepinying(String namepinying) {
		this.namepinying = namepinying;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getErk() {
		return erk;
	}

	public void setErk(String erk) {
		this.erk = erk;
	}

	public String getCct() {
		return cct;
	}

	public void setCct(String cct) {
		this.cct = cct;
	}

	public String getCdh() {
		return cdh;
	}

	public void setCdh(String cdh) {
		this.cdh = cdh;
	}

	public String getCmc() {
		return cmc;
	}

	public void setCmc(String cmc) {
		this.cmc = cmc;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRnm() {
		return rnm;
	}

	public void setRnm(String rnm) {
		this.rnm = rnm;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getPoscode() {
		return poscode;
	}

	public void setPoscode(String poscode) {
		this.poscode = poscode;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String geteName() {
		return eName;
	}

	public void seteName(String eName) {
		this.eName = eName;
	}

	public String getId() {
		return id;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isIsphonecontact() {
		return isphonecontact;
	}

	public void setIsphonecontact(boolean isphonecontact) {
		this.isphonecontact = isphonecontact;
	}

	public boolean isTemporary() {
		return temporary;
	}

	public void setTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	/**
	 * 性别，由身份证号得出：18位号码第17位、15位号码末位为奇数是男（"M"），偶数是女（"F"）；
	 * 不是身份证或号码不全时为 null
	 */
	public String getSex() {
		// The type check ignores case and surrounding spaces, so " ni " counts as NI; any other
		// type, including null, yields null.
		String type = StringUtils.trimToEmpty(certType).toUpperCase();
		if (!"NI".equals(type) && !"1".equals(type) && !"2".equals(type)) {
			return null;
		}
		String no = StringUtils.trimToEmpty(certNo);
		char c;
		// Only 18- and 15-character numbers are read, at the 17th character (index 16) or the 15th
		// (index 14). Example: an 18-character number whose 17th character is '3' gives 3 % 2 = 1,
		// so "M"; a '4' there gives "F".
		if (no.length() == 18) {
			c = no.charAt(16);
		} else if (no.length() == 15) {
			c = no.charAt(14);
		} else {
			return null;
		}
		// A letter in that position, for example, yields null instead of a sex.
		if (!Character.isDigit(c)) {
			return null;
		}
		// For '0' to '9', c - '0' is the digit's value, which the parity test then uses.
		return (c - '0') % 2 == 1 ? "M" : "F";
	}

	/**
	 * 姓名相同（忽略首尾空格）即为同一人
	 */
	public boolean comparName(Contact other) {
		// Unlike equals, this trims both names and ignores every other field, and a null name
		// matches a blank one since both become "". A null argument gives false.
		return other != null && StringUtils.trimToEmpty(name).equals(StringUtils.trimToEmpty(other.name));
	}

	/**
	 * 姓名、证件类型、证件号码、员工编号、手机号都相同即为同一出行人（列表按值查找、移除时用）
	 */
	@Override
	public boolean equals(Object obj) {
		// The same instance returns true before any field is compared.
		if (this == obj) {
			return true;
		}
		// instanceof also rejects null, so equals(null) is false.
		if (!(obj instanceof Contact)) {
			return false;
		}
		Contact other = (Contact) obj;
		// StringUtils.equals treats two nulls as equal and compares case-sensitively without
		// trimming, so "Li" and "Li " differ here though comparName treats them as the same.
		return StringUtils.equals(name, other.name) && StringUtils.equals(certType, other.certType)
				&& StringUtils.equals(certNo, other.certNo) && StringUtils.equals(empId, other.empId)
				&& StringUtils.equals(phone, other.phone);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the five fields equals compares, combined with the usual 31 multiplier,
		// so equal contacts always get equal hash codes; null fields contribute 0.
		int h = name == null ? 0 : name.hashCode();
		h = 31 * h + (certType == null ? 0 : certType.hashCode());
		h = 31 * h + (certNo == null ? 0 : certNo.hashCode());
		h = 31 * h + (empId == null ? 0 : empId.hashCode());
		h = 31 * h + (phone == null ? 0 : phone.hashCode());
		return h;
	}
}
