/*
 * Request bean that starts check-in for a system order and asks for its seat map, identified by
 * member, order, flight, ticket and passenger plus the check-in mobile number.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：系统订单办理值机，取座位图
 */
public class ToCheckInRequest extends CheckInBaseRequest {

    private static final long serialVersionUID = 1L;

    private String memberId;
    private String orderNo;
    /**
     * Same element name, checkinMobile, as in CheckInSearchOrderRequest.
     */
    private String checkinMobile;
    private String flightNo;
    private String ticketNo;
    private String passengerId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCheckinMobile() {
        return checkinMobile;
    }

    public void setCheckinMobile(String checkinMobile) {
        this.checkinMobile = checkinMobile;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        // Fresh XStream on each call with the class aliased to request; null fields, including
        // captcha fields left unset on the base, are omitted.
        xStream.alias("request", ToCheckInRequest.class);
        return xStream.toXML(this);
    }
}
