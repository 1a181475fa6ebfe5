/*
 * Search criteria for the hotel list. Pages set location, name, filter, date and sort fields
 * before calling toXML. clean_screening clears only the filter group.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店列表查询Request（getHotelList），搜索页各标签共用，经Intent传给列表页（Serializable）。
 * type："2" 按经纬度+半径 range（公里）查周边或地标，"3" 按酒店名称 hotelName，行政区/商圈时为其 typ 并带 locationId；
 * 筛选：star 星级名称、brand 品牌名称、facility 设施名称（均逗号分隔）、minPrice/maxPrice 价格区间；
 * checkInDate/checkOutDate 入离日期（yyyy-MM-dd），sort 排序代码（见 HotelStaueUtils.get_hotel_sort_state），分页起点 start
 */
public class HotelListRequest extends HotelBaseRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * All criteria are strings, and XStream skips fields that are null, so an unset criterion does
	 * not appear in the XML at all.
	 */
	private String cityId;
	private String type;
	private String locationId;
	private String locationName;
	private String hotelName;
	private String longitude;
	private String latitude;
	/**
	 * Stored as text as given; nothing here checks that it is numeric or positive.
	 */
	private String range;
	/**
	 * Star, brand and facility can each hold several names joined by commas, and that joined text
	 * is sent as one element.
	 */
	private String star;
	private String brand;
	/**
	 * The two price bounds are independent strings; this class does not check that the minimum is
	 * no greater than the maximum.
	 */
	private String minPrice;
	private String maxPrice;
	private String facility;
	private String checkInDate;
	private String checkOutDate;
	private String sort;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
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

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * 清除品牌、星级、价格、设施筛选条件。
	 */
	public void clean_screening() {
		// Fields become empty strings, not null, so after this call they still appear in the XML
		// as empty elements.
		star = "";
		brand = "";
		minPrice = "";
		maxPrice = "";
		// Type, location, hotel name, dates, sort and paging are left untouched, so the search
		// target survives a filter reset.
		facility = "";
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelListRequest.class);
		// The root element is <request>, and every non-null field, including the inherited ones,
		// becomes a child element named after the field.
		return xStream.toXML(this);
	}
}
