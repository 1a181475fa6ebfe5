/*
 * Request bean for the seat map outside a system order, sending the request id and flight number
 * plus any captcha fields set on the base.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：座位图（非系统预订），requestId 为查询航班时返回的 rqId
 */
public class SeatListRequest extends CheckInBaseRequest {

    private static final long serialVersionUID = 1L;

    private String requestId;
    private String flightNo;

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

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        // Aliased to request so the XML root is <request>.
        xStream.alias("request", SeatListRequest.class);
        return xStream.toXML(this);
    }
}
