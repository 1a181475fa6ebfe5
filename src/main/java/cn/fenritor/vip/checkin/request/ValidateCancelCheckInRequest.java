/*
 * Collects a version, an order number and the handCode and codeFlag values, and renders them as
 * XML through XStream. It uses request as the root element and the Java field names as child
 * element names.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：取消值机验证
 */
public class ValidateCancelCheckInRequest extends CheckInBaseRequest {

    private String handCode;
    private String codeFlag;
    private String version;
    private String checkinOrderNo;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCheckinOrderNo() {
        return checkinOrderNo;
    }

    public void setCheckinOrderNo(String checkinOrderNo) {
        this.checkinOrderNo = checkinOrderNo;
    }

    /**
     * The overriding accessors store into this class's own handCode and codeFlag fields, which is
     * what toXML serializes.
     */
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
        XStream xStream=new XStream();
        xStream.alias("request", ValidateCancelCheckInRequest.class);
        return xStream.toXML(this);
    }
}
