/*
 * Request bean for seat selection and check-in without a system order: identified by request id,
 * flight and ticket rather than by member and order, plus the inherited captcha fields.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：非系统预订选座值机
 */
public class QuickCheckInRequest extends CheckInBaseRequest {

    private static final long serialVersionUID = 1L;

    private String requestId;
    private String flightNo;
    private String ticketNo;
    private String seatCode;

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
        XStream xStream = new XStream();
        // Root element request; every non-null field, captcha ones included, becomes a child
        // element.
        xStream.alias("request", QuickCheckInRequest.class);
        return xStream.toXML(this);
    }
}
