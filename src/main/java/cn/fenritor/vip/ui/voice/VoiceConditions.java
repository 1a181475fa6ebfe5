/*
 * Mutable set of the conditions read from one spoken sentence. The constructor fixes a type and
 * calls clear(), which sets both int counters to 0, nightNum to "1" and every other string to "".
 * isSpeekNothing compares the fields against these reset values to decide whether anything was
 * said.
 */
package cn.fenritor.vip.ui.voice;

/**
 * 从一句话中识别出的查询条件：业务类型、出发/到达城市、日期（年月日、星期、下几周）、酒店价格与条件、入住晚数，
 * 以及识别失败时的提示(errMsg；酒店关键字和航班号查询时为识别出的原话)
 */
public class VoiceConditions {

	/** 1 机票 2 火车票 3 酒店 */
	private int type;
	/** 下几周，0为本周 */
	private int next;
	/** 酒店条件：101以上 102以下 201附近，附近可与以上/以下组合 */
	private int hotelConditions;
	/**
	 * "" rather than null means not said. A setter can store null, and the "".equals checks in
	 * isSpeekNothing then count the null as said.
	 */
	private String year;
	private String month;
	private String day;
	private String weekDay;
	private String fromCity;
	private String fromCityCode;
	private String toCity;
	private String toCityCode;
	private String hotelPriceScope;
	/** 入住晚数，未说时为1 */
	private String nightNum;
	/** 校验通过的日期 yyyy-MM-dd */
	private String date;
	private String errMsg;

	public VoiceConditions(int type) {
		this.type = type;
		clear();
	}

	/**
	 * Resets every condition to "not said"; the type is kept.
	 */
	public void clear() {
		next = 0;
		hotelConditions = 0;
		year = "";
		month = "";
		day = "";
		weekDay = "";
		fromCity = "";
		fromCityCode = "";
		toCity = "";
		toCityCode = "";
		hotelPriceScope = "";
		// Starts at "1", so isSpeekNothing counts a night number as said only when it differs from
		// "1".
		nightNum = "1";
		date = "";
		errMsg = "";
	}

	/**
	 * True when the words gave anything to search with for the given module: a city, any part of a
	 * date or a week day, a hotel price, condition or night count, or a product other than the
	 * current one.
	 */
	public boolean isSpeekNothing(int currentType) {
		// Cities count only through their codes; a fromCity name set without a fromCityCode is not
		// enough.
		if (!"".equals(fromCityCode) || !"".equals(toCityCode)) {
			return true;
		}
		// next counts only when it is above zero, so a negative value is ignored just like 0.
		if (!"".equals(year) || !"".equals(month) || !"".equals(day) || !"".equals(weekDay) || next > 0) {
			return true;
		}
		// The hotel fields count only when currentType is 3; for example, hotelConditions 101 with
		// currentType 1 falls through to the type check.
		if (currentType == 3 && (!"".equals(hotelPriceScope) || hotelConditions != 0 || !"1".equals(nightNum))) {
			return true;
		}
		// Reached when nothing else was said: the result is true only if the spoken product
		// differs from the current one, e.g. type 2 while currentType is 1.
		return type != currentType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public int getHotelConditions() {
		return hotelConditions;
	}

	public void setHotelConditions(int hotelConditions) {
		this.hotelConditions = hotelConditions;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getFromCityCode() {
		return fromCityCode;
	}

	public void setFromCityCode(String fromCityCode) {
		this.fromCityCode = fromCityCode;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getToCityCode() {
		return toCityCode;
	}

	public void setToCityCode(String toCityCode) {
		this.toCityCode = toCityCode;
	}

	public String getHotelPriceScope() {
		return hotelPriceScope;
	}

	public void setHotelPriceScope(String hotelPriceScope) {
		this.hotelPriceScope = hotelPriceScope;
	}

	public String getNightNum() {
		return nightNum;
	}

	public void setNightNum(String nightNum) {
		this.nightNum = nightNum;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
