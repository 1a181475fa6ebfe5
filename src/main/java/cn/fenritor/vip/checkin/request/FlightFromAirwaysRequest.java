/*
 * Carries the search inputs for looking up flights and serializes them to XML with XStream. The
 * root element is named request, with one child element per field, named exactly as the field.
 * Renaming a field therefore changes the element name the receiver sees.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：查询航班
 */
public class FlightFromAirwaysRequest extends CheckInBaseRequest {

    /**
     * handCode and codeFlag are declared here as well and returned by the overriding accessors
     * below, so values set through those methods end up in these fields.
     */
    private String handCode;
    private String codeFlag;
    private String sfbr;
    private String airways;
    private String passenger;
    private String cardType;
    private String cardId;
    private String fromCity;
    private String checkinMobile;

    public String getSfbr() {
        return sfbr;
    }

    public void setSfbr(String sfbr) {
        this.sfbr = sfbr;
    }

    public String getAirways() {
        return airways;
    }

    public void setAirways(String airways) {
        this.airways = airways;
    }

    public String getPassenger() {
        return passenger;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getCheckinMobile() {
        return checkinMobile;
    }

    public void setCheckinMobile(String checkinMobile) {
        this.checkinMobile = checkinMobile;
    }

    @Override
    public String getHandCode() {
        return handCode;
    }

    @Override
    public void setHandCode(String handCode) {
        this.handCode = handCode;
    }

    @Override
    public String getCodeFlag() {
        return codeFlag;
    }

    @Override
    public void setCodeFlag(String codeFlag) {
        this.codeFlag = codeFlag;
    }

    @Override
    public String toXML() {
        // Each call builds a fresh XStream and registers the alias again; fields left null are not
        // written.
        XStream stream=new XStream();
        stream.alias("request", FlightFromAirwaysRequest.class);
        return stream.toXML(this);
    }


}
