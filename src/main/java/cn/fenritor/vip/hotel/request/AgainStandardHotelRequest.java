/*
 * Carries a price, a city id and a traveller id, plus anything HotelBaseRequest holds, and writes
 * them as XML for HotelLogic.refreshTravelStand to send.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

public class AgainStandardHotelRequest extends HotelBaseRequest{
	
	 
	private String nowPrice;
	private String citId;
	private String travelpersonId;
	private static final long serialVersionUID = 1L;
	
	@Override
	 public String toXML() {
		// The alias makes the root element request instead of the full class name. The static
		// serialVersionUID is not written.
		XStream xstream = new XStream();
		xstream.alias("request", AgainStandardHotelRequest.class);
		return xstream.toXML(this);
	}
	public String getCitId() {
		return citId;
	}

	public void setCitId(String citId) {
		this.citId = citId;
	}

	public String getNowPrice() {
		return nowPrice;
	}
	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}
	public String getTravelpersonId() {
		return travelpersonId;
	}
	public void setTravelpersonId(String travelpersonId) {
		this.travelpersonId = travelpersonId;
	}
}
