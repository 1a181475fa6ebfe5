/*
 * Request bean for one page of check-in records, filtered by the check-in mobile number, with
 * start and count passed as strings.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：值机记录查询（分页：start 起始位置，count 条数）
 */
public class CheckInSearchOrderRequest extends CheckInBaseRequest {

    private static final long serialVersionUID = 1L;

    private String start;// 与基类的 Integer start 同名：基类的不设置，XStream 只写这一个
    private String count;
    private String checkinMobile;

    public void setStart(String start) {
        this.start = start;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCheckinMobile() {
        return checkinMobile;
    }

    public void setCheckinMobile(String checkinMobile) {
        this.checkinMobile = checkinMobile;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        // Same XStream pattern as the other check-in requests: root element request and one child
        // per non-null field.
        xStream.alias("request", CheckInSearchOrderRequest.class);
        return xStream.toXML(this);
    }
}
