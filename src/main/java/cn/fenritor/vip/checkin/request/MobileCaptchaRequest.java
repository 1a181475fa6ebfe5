/*
 * Request bean for the SMS code needed before cancelling a check-in, carrying card number, airline
 * and request id plus the inherited captcha fields.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：取消值机时获取短信验证码，cardNo 为票号
 */
public class MobileCaptchaRequest extends CheckInBaseRequest {

    private static final long serialVersionUID = 1L;

    private String cardNo;
    private String airways;
    private String requestId;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAirways() {
        return airways;
    }

    public void setAirways(String airways) {
        this.airways = airways;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        // Serialized with the class aliased to request; null fields are left out of the XML.
        xStream.alias("request", MobileCaptchaRequest.class);
        return xStream.toXML(this);
    }
}
