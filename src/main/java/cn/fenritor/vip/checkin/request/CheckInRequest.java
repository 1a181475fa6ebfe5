/*
 * Request bean for seat selection and check-in on a system order: the caller sets member, order,
 * flight, ticket and seat values plus the inherited captcha fields, and toXML turns them into the
 * request body.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：系统订单选座值机
 */
public class CheckInRequest extends CheckInBaseRequest {

    private static final long serialVersionUID = 1L;

    private String memberId;
    private String orderNo;
    private String version;
    private String requestId;
    private String flightNo;
    private String ticketNo;
    private String seatCode;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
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

    public String getSeatCode() {
        return seatCode;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    @Override
    public String toXML() {
        // Creates a new XStream on each call; aliasing the class to request makes the root element
        // <request>, and each non-null field, inherited ones included, becomes a child element
        // named after the field.
        XStream xStream = new XStream();
        xStream.alias("request", CheckInRequest.class);
        return xStream.toXML(this);
    }
}
