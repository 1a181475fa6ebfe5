/*
 * Mutable search state that every hotel page reads and writes: stay dates and night count, the
 * display text for keyword and filters, the shared list query, filter base data, the business or
 * private flag, travellers, the guarantee page's remembered choices and payment icons. The list
 * query, traveller list and icon map are created once and exposed only through getters. Pages
 * therefore change those objects in place and never replace them. A new instance computes its
 * check-out day from its check-in day and nightCount.
 */
package cn.fenritor.vip.hotel.entity;

import android.graphics.Bitmap;

import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.hotel.response.HotelBaseDataListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店查询状态：入住/离店日期（yyyy-MM-dd，默认今天入住住1晚）、间夜数、关键字与筛选的显示文字、
 * 列表查询条件、筛选基础数据、因公/因私、出行人及其职级与员工id、担保页记住的选项、支付方式图标。
 */
public class HotelDataCatch {

	private String checkInDay;
	private String checkOutDay;
	/**
	 * Must be initialised before the constructor body runs, because the constructor uses it to
	 * derive the first check-out day.
	 */
	private int nightCount = 1;
	private String keyWordValue = "";
	private String screeningvalue = "";
	/**
	 * No setter exists, so every caller of getHotelListRequest works on this same object for the
	 * life of the state holder.
	 */
	private HotelListRequest hotelListRequest = new HotelListRequest();
	private HotelBaseDataListResponse baseData;
	private boolean isPublic = true;
	private String employeesRank;
	private String empId;
	/**
	 * Shared, in-place list; callers add or remove travellers through the getter because it cannot
	 * be replaced.
	 */
	private List<Contact> perssengerList = new ArrayList<Contact>();
	private String Guarantee_Bank_Aerospace;
	private String Guarantee_Bank_Elong;
	private String Guarantee_Issuing_Type;
	private String Guarantee_Certificate_Type;
	/**
	 * Icons are cached by key for reuse across pages and live only as long as this state object.
	 */
	private Map<String, Bitmap> iconMap = new HashMap<String, Bitmap>();

	public HotelDataCatch() {
		// The field initialisers have already set nightCount to 1 when this runs, so the first
		// check-out is one day after today's date string.
		checkInDay = VeDate.getStringDateShort();
		// nightCount is turned into text for the date helper; with the default of 1 this gives the
		// day after check-in.
		checkOutDay = VeDate.getNextDay(checkInDay, nightCount + "");
	}

	public String getCheckInDay() {
		return checkInDay;
	}

	/**
	 * Setting a date does not recompute the other date or nightCount, so a caller that changes the
	 * stay must update all three together.
	 */
	public void setCheckInDay(String checkInDay) {
		this.checkInDay = checkInDay;
	}

	public String getCheckOutDay() {
		return checkOutDay;
	}

	public void setCheckOutDay(String checkOutDay) {
		this.checkOutDay = checkOutDay;
	}

	public int getNightCount() {
		return nightCount;
	}

	/**
	 * Stored as given; the dates are not recalculated from it.
	 */
	public void setNightCount(int nightCount) {
		this.nightCount = nightCount;
	}

	public String getKeyWordValue() {
		return keyWordValue;
	}

	public void setKeyWordValue(String keyWordValue) {
		this.keyWordValue = keyWordValue;
	}

	public String getScreeningvalue() {
		return screeningvalue;
	}

	public void setScreeningvalue(String screeningvalue) {
		this.screeningvalue = screeningvalue;
	}

	public HotelListRequest getHotelListRequest() {
		return hotelListRequest;
	}

	public HotelBaseDataListResponse getBaseData() {
		return baseData;
	}

	public void setBaseData(HotelBaseDataListResponse baseData) {
		this.baseData = baseData;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public String getEmployeesRank() {
		return employeesRank;
	}

	public void setEmployeesRank(String employeesRank) {
		this.employeesRank = employeesRank;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public List<Contact> getPerssengerList() {
		return perssengerList;
	}

	public String getGuarantee_Bank_Aerospace() {
		return Guarantee_Bank_Aerospace;
	}

	public void setGuarantee_Bank_Aerospace(String guarantee_Bank_Aerospace) {
		Guarantee_Bank_Aerospace = guarantee_Bank_Aerospace;
	}

	public String getGuarantee_Bank_Elong() {
		return Guarantee_Bank_Elong;
	}

	public void setGuarantee_Bank_Elong(String guarantee_Bank_Elong) {
		Guarantee_Bank_Elong = guarantee_Bank_Elong;
	}

	public String getGuarantee_Issuing_Type() {
		return Guarantee_Issuing_Type;
	}

	public void setGuarantee_Issuing_Type(String guarantee_Issuing_Type) {
		Guarantee_Issuing_Type = guarantee_Issuing_Type;
	}

	public String getGuarantee_Certificate_Type() {
		return Guarantee_Certificate_Type;
	}

	public void setGuarantee_Certificate_Type(String guarantee_Certificate_Type) {
		Guarantee_Certificate_Type = guarantee_Certificate_Type;
	}

	public Map<String, Bitmap> getIconMap() {
		return iconMap;
	}
}
