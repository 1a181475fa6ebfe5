/*
 * Holds the order creation payload: booking dates and room data, violation and approval fields,
 * invoice, receiver, contact, card, rooms and special requests. HotelLogic.orderCreate sends it as
 * XML built by toXML. Callers fill it through setters, and nothing is checked here. Three fields
 * start with preset values and the rest start null. XStream leaves null fields out, so only set
 * fields and presets reach the XML.
 */
package cn.fenritor.vip.hotel.request;

import cn.fenritor.vip.hotel.entity.CreditCard;
import cn.fenritor.vip.hotel.entity.HotelInvoice;
import cn.fenritor.vip.hotel.entity.HotelPessenger;
import cn.fenritor.vip.hotel.entity.HotelReceiverInfo;
import cn.fenritor.vip.hotel.entity.HotelRoom;
import cn.fenritor.vip.hotel.entity.HotelSpecialRequire;
import cn.fenritor.vip.hotel.entity.LinkInfo;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;
import java.util.List;

public class HotelOrderCreateRequest extends HotelBaseRequest implements Serializable{

	private String hotelId;
	private String roomId;
	private String ratePlanId;
	private String ratePlanFrom;
	private String payment;
	private String checkInDate;
	private String checkOutDate;
	private String roomNum;
	private String earliestArrTime;
	private String latestArrTime;
	/**
	 * Defaults to "N", so ifGuarantee appears in the XML even when the caller never sets it.
	 */
	private String ifGuarantee = "N";
	private String remarkForHotel;
	private String costCenter;
	private String projectId;
	private String violation;
	private String violationItem;
	private String violationReasonCode;
	private String violationReason;
	private String clsx;
	private String vipBookerId;
	/**
	 * A preset constant sent with every order unless setDdform replaces it.
	 */
	private String ddform="3120139013";
	private String ifNeedInvoice;
	private HotelInvoice invoice;
	private HotelReceiverInfo receiverInfo;
	private LinkInfo linkInfo;
	private CreditCard creditCard;
	/**
	 * Each HotelRoom in this list is written as a room element, and any HotelPessenger in the
	 * object graph as psgInfo, following the aliases in toXML.
	 */
	private List<HotelRoom> checkInInfo;
	private List<HotelSpecialRequire> specialrequest;
	/**
	 * Defaults to "2". Like ddform, it is always sent unless overwritten; setting it to null drops
	 * it from the XML.
	 */
	private String tripType="2";
	private String approvalRuleId;
	/**
	 * XStream would write this name's underscore doubled; the replacement in toXML restores the
	 * single underscore.
	 */
	private String vip_bmdh;
	
	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public String getRatePlanFrom() {
		return ratePlanFrom;
	}

	public void setRatePlanFrom(String ratePlanFrom) {
		this.ratePlanFrom = ratePlanFrom;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getEarliestArrTime() {
		return earliestArrTime;
	}

	public void setEarliestArrTime(String earliestArrTime) {
		this.earliestArrTime = earliestArrTime;
	}

	public String getLatestArrTime() {
		return latestArrTime;
	}

	public void setLatestArrTime(String latestArrTime) {
		this.latestArrTime = latestArrTime;
	}

	public String getIfGuarantee() {
		return ifGuarantee;
	}

	public void setIfGuarantee(String ifGuarantee) {
		this.ifGuarantee = ifGuarantee;
	}

	public String getRemarkForHotel() {
		return remarkForHotel;
	}

	public void setRemarkForHotel(String remarkForHotel) {
		this.remarkForHotel = remarkForHotel;
	}
	public String getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getViolation() {
		return violation;
	}


	public void setViolation(String violation) {
		this.violation = violation;
	}


	public String getViolationItem() {
		return violationItem;
	}


	public void setViolationItem(String violationItem) {
		this.violationItem = violationItem;
	}


	public String getViolationReasonCode() {
		return violationReasonCode;
	}


	public void setViolationReasonCode(String violationReasonCode) {
		this.violationReasonCode = violationReasonCode;
	}


	public String getViolationReason() {
		return violationReason;
	}


	public void setViolationReason(String violationReason) {
		this.violationReason = violationReason;
	}

	public String getClsx() {
		return clsx;
	}

	public void setClsx(String clsx) {
		this.clsx = clsx;
	}

	public String getVipBookerId() {
		return vipBookerId;
	}

	public void setVipBookerId(String vipBookerId) {
		this.vipBookerId = vipBookerId;
	}

	public String getDdform() {
		return ddform;
	}

	public void setDdform(String ddform) {
		this.ddform = ddform;
	}

	public String getIfNeedInvoice() {
		return ifNeedInvoice;
	}

	public void setIfNeedInvoice(String ifNeedInvoice) {
		this.ifNeedInvoice = ifNeedInvoice;
	}

	public HotelInvoice getInvoice() {
		return invoice;
	}

	public void setInvoice(HotelInvoice invoice) {
		this.invoice = invoice;
	}

	

	public HotelReceiverInfo getReceiverInfo() {
		return receiverInfo;
	}

	public void setReceiverInfo(HotelReceiverInfo receiverInfo) {
		this.receiverInfo = receiverInfo;
	}

	public LinkInfo getLinkInfo() {
		return linkInfo;
	}

	public void setLinkInfo(LinkInfo linkInfo) {
		this.linkInfo = linkInfo;
	}

	public CreditCard getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(CreditCard creditCard) {
		this.creditCard = creditCard;
	}
	

	public List<HotelRoom> getCheckInInfo() {
		return checkInInfo;
	}

	public void setCheckInInfo(List<HotelRoom> checkInInfo) {
		this.checkInInfo = checkInInfo;
	}
	

	public List<HotelSpecialRequire> getSpecialrequest() {
		return specialrequest;
	}

	public void setSpecialrequest(List<HotelSpecialRequire> specialrequest) {
		this.specialrequest = specialrequest;
	}
	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getTripType() {
		return tripType;
	}

	public void setApprovalRuleId(String approvalRuleId) {
		this.approvalRuleId = approvalRuleId;
	}

	public String getApprovalRuleId() {
		return approvalRuleId;
	}

	public void setVip_bmdh(String vip_bmdh) {
		this.vip_bmdh = vip_bmdh;
	}

	public String getVip_bmdh() {
		return vip_bmdh;
	}

	@Override
	public String toXML() {
		// A fresh XStream per call, with aliases so the root is request and nested types get short
		// element names instead of full class names.
		XStream xStream = new XStream();
		xStream.alias("request", HotelOrderCreateRequest.class);
		xStream.alias("room", HotelRoom.class);
		xStream.alias("psgInfo", HotelPessenger.class);
		xStream.alias("linkInfo", LinkInfo.class);
		// XStream escapes "_" in element names as "__", so vip_bmdh comes out as <vip__bmdh>, and
		// replacing every "__" with "_" turns it back into <vip_bmdh>. The replacement covers the
		// whole text, so a "__" inside any field value is also shortened to "_".
		return xStream.toXML(this).replaceAll("__", "_");
	}
	
}
