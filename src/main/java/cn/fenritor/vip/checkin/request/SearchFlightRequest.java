/*
 * Holds two query fields and turns them into XML via XStream, with the root element aliased to
 * request and each field written as a same-named child element.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：航班查询
 */
public class SearchFlightRequest extends CheckInBaseRequest {
    private String sfbr;
    private String orderNo;

    public String getSfbr() {
        return sfbr;
    }

    public void setSfbr(String sfbr) {
        this.sfbr = sfbr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toXML() {
        XStream stream=new XStream();
        stream.alias("request",SearchFlightRequest.class);
        return stream.toXML(this);
    }
}
