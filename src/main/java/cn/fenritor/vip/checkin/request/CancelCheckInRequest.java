/*
 * Holds the fields of a cancel request and turns them into XML through XStream. XStream writes
 * each field as a child element named after the Java field, under a root element called request.
 * Callers fill it with the setters and then call toXML.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：取消值机
 */
public class CancelCheckInRequest extends CheckInBaseRequest {

    private String version;
    private String checkinOrderNo;
    private String requestId;
    private String verification;
    private String handCode;
    private String codeFlag;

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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    /**
     * These overrides store the values in fields declared in this class, which toXML then writes
     * out with the rest.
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
        // A new XStream is built on each call, and fields still null are left out of the output.
        XStream xStream=new XStream();
        xStream.alias("request", CancelCheckInRequest.class);
        return xStream.toXML(this);
    }
}
