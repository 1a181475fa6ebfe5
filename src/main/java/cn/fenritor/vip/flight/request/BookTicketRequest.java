/*
 * Collects everything needed to book tickets and turns it into XML for sending. Order settings,
 * contact data, delivery data and policy-violation details sit in flat fields; flights go in legs
 * and travellers in passengers. toXML is the only behaviour. It writes all fields except null
 * references under a <request> root and names list entries leg and passenger. The fields carry no
 * checks, so codes such as legType and cllx are sent exactly as set.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;
import java.util.List;

/**
 * 机票预订
 */
public class BookTicketRequest extends Request {
	private String orderType;
	/**
	 * Not tied to legs. Setting "2" with only one Leg in the list is not rejected here.
	 */
	private String legType;// 1 单程 2 往返
	/**
	 * qkey, hkey and mkey are opaque strings passed through unchanged.
	 * AgainStandardTravelTicketRequest documents its sessionId as taking a QKEY or HKEY value.
	 */
	private String qkey;
	private String hkey;
	private String mkey;
	private String deliveryType;// 配送方式
	private String policyId;
	private String platPolicyId;
	/**
	 * The sec-prefixed fields, this one and the violation fields below, mirror their unprefixed
	 * counterparts. Each is set independently, with nothing keeping a pair in step.
	 */
	private String secPolicyId;
	private String clsx;
	private String travelOrderNo;
	private String costCenter;
	private String xmdh;
	private String route;// 是否需要行程单
	private String recipient;
	private String deliveryAddress;
	/**
	 * A primitive double, so unlike the String fields it is always written, as 0.0 when never set.
	 */
	private double postPrice;
	private String insuranceCode;
	/**
	 * Written as a legs element holding one leg element per entry, thanks to the alias in toXML. A
	 * null list leaves the element out entirely.
	 */
	private List<Leg> legs;
	private String contactMobile;
	private String contactPhone;
	private String contactName;
	/**
	 * Kept as a string, so the codes go in as text, for example setCllx("1").
	 */
	private String cllx;// 1 因公 2 因私
	private List<Passenger> passengers;
	/**
	 * Reason text and reason code are separate fields that nothing keeps consistent. Each is sent
	 * as given.
	 */
	private String violationReason;
	private String violationReasonCode;
	private String secViolationReason;
	private String secViolationReasonCode;
	private String violation;
	private String secViolation;
	private String violationItem;
	private String secViolationItem;

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getLegType() {
		return legType;
	}

	public void setLegType(String legType) {
		this.legType = legType;
	}

	public String getQkey() {
		return qkey;
	}

	public void setQkey(String qkey) {
		this.qkey = qkey;
	}

	public String getHkey() {
		return hkey;
	}

	public void setHkey(String hkey) {
		this.hkey = hkey;
	}

	public String getMkey() {
		return mkey;
	}

	public void setMkey(String mkey) {
		this.mkey = mkey;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getPlatPolicyId() {
		return platPolicyId;
	}

	public void setPlatPolicyId(String platPolicyId) {
		this.platPolicyId = platPolicyId;
	}

	public String getSecPolicyId() {
		return secPolicyId;
	}

	public void setSecPolicyId(String secPolicyId) {
		this.secPolicyId = secPolicyId;
	}

	public String getClsx() {
		return clsx;
	}

	public void setClsx(String clsx) {
		this.clsx = clsx;
	}

	public String getTravelOrderNo() {
		return travelOrderNo;
	}

	public void setTravelOrderNo(String travelOrderNo) {
		this.travelOrderNo = travelOrderNo;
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

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public double getPostPrice() {
		return postPrice;
	}

	public void setPostPrice(double postPrice) {
		this.postPrice = postPrice;
	}

	public String getInsuranceCode() {
		return insuranceCode;
	}

	public void setInsuranceCode(String insuranceCode) {
		this.insuranceCode = insuranceCode;
	}

	public List<Leg> getLegs() {
		return legs;
	}

	public void setLegs(List<Leg> legs) {
		this.legs = legs;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getCllx() {
		return cllx;
	}

	public void setCllx(String cllx) {
		this.cllx = cllx;
	}

	public List<Passenger> getPassengers() {
		return passengers;
	}

	public void setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
	}

	public String getViolationReason() {
		return violationReason;
	}

	public void setViolationReason(String violationReason) {
		this.violationReason = violationReason;
	}

	public String getViolationReasonCode() {
		return violationReasonCode;
	}

	public void setViolationReasonCode(String violationReasonCode) {
		this.violationReasonCode = violationReasonCode;
	}

	public String getSecViolationReason() {
		return secViolationReason;
	}

	public void setSecViolationReason(String secViolationReason) {
		this.secViolationReason = secViolationReason;
	}

	public String getSecViolationReasonCode() {
		return secViolationReasonCode;
	}

	public void setSecViolationReasonCode(String secViolationReasonCode) {
		this.secViolationReasonCode = secViolationReasonCode;
	}

	public String getViolation() {
		return violation;
	}

	public void setViolation(String violation) {
		this.violation = violation;
	}

	public String getSecViolation() {
		return secViolation;
	}

	public void setSecViolation(String secViolation) {
		this.secViolation = secViolation;
	}

	public String getViolationItem() {
		return violationItem;
	}

	public void setViolationItem(String violationItem) {
		this.violationItem = violationItem;
	}

	public String getSecViolationItem() {
		return secViolationItem;
	}

	public void setSecViolationItem(String secViolationItem) {
		this.secViolationItem = secViolationItem;
	}

	/**
	 * 航段
	 */
	public static class Leg implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * The three min fields sit beside the chosen flight and cabin on the same leg. All five
		 * are optional strings that XStream omits when null.
		 */
		private String flightNo;
		private String cabin;
		private String minFlightNo;
		private String minCabin;
		private String minPolicyId;

		public String getFlightNo() {
			return flightNo;
		}

		public void setFlightNo(String flightNo) {
			this.flightNo = flightNo;
		}

		public String getCabin() {
			return cabin;
		}

		public void setCabin(String cabin) {
			this.cabin = cabin;
		}

		public String getMinFlightNo() {
			return minFlightNo;
		}

		public void setMinFlightNo(String minFlightNo) {
			this.minFlightNo = minFlightNo;
		}

		public String getMinCabin() {
			return minCabin;
		}

		public void setMinCabin(String minCabin) {
			this.minCabin = minCabin;
		}

		public String getMinPolicyId() {
			return minPolicyId;
		}

		public void setMinPolicyId(String minPolicyId) {
			this.minPolicyId = minPolicyId;
		}
	}

	/**
	 * 乘机人
	 */
	public static class Passenger implements Serializable {
		private static final long serialVersionUID = 1L;

		private String passenType;
		private String name;
		private String docType;
		private String docName;
		private String empid;
		private String mobileNum;
		/**
		 * A primitive int, so every passenger element always includes an insurance value, 0 when
		 * it was never set.
		 */
		private int insurance;

		public String getPassenType() {
			return passenType;
		}

		public void setPassenType(String passenType) {
			this.passenType = passenType;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDocType() {
			return docType;
		}

		public void setDocType(String docType) {
			this.docType = docType;
		}

		public String getDocName() {
			return docName;
		}

		public void setDocName(String docName) {
			this.docName = docName;
		}

		public String getEmpid() {
			return empid;
		}

		public void setEmpid(String empid) {
			this.empid = empid;
		}

		public String getMobileNum() {
			return mobileNum;
		}

		public void setMobileNum(String mobileNum) {
			this.mobileNum = mobileNum;
		}

		public int getInsurance() {
			return insurance;
		}

		public void setInsurance(int insurance) {
			this.insurance = insurance;
		}
	}

	@Override
	public String toXML() {
		// A fresh XStream is built on each call, so the aliases below always apply and no
		// configuration carries over between calls.
		XStream xStream = new XStream();
		xStream.alias("request", BookTicketRequest.class);
		// Without these two aliases, XStream would write each list entry under its fully qualified
		// nested class name instead of leg or passenger.
		xStream.alias("leg", Leg.class);
		xStream.alias("passenger", Passenger.class);
		return xStream.toXML(this);
	}
}
