/*
 * Request bean for changing an existing ticket order: orderID selects the order, and the other
 * string fields carry contact, approval, cost, project, special-information and delivery values.
 * It extends Request directly, so unlike the check-in requests it carries no captcha fields. toXML
 * omits fields left null, so the XML holds only the values that were set.
 */
package cn.fenritor.vip.checkin.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 功能：修改机票订单（联系人、审批、成本中心、项目、特殊信息、行程单配送）
 */
public class ModifyTicketOrderRquest extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the order, and the XML element keeps the exact field name orderID.
     */
    private String orderID;
    private String contactName;
    private String contactMobile;
    /**
     * bmdh, spgzid, xmdh and clsx go out under these names as element names, so renaming a field
     * changes the XML the server receives.
     */
    private String bmdh;
    private String spgzid;
    private String costCenter;
    private String xmdh;
    private String clsx;
    private String recipient;
    /**
     * The delivery fields and postPrice are plain strings; no format or amount check happens here.
     */
    private String deliveryType;
    private String deliveryAddress;
    private String rcptAddress;
    private String postPrice;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getBmdh() {
        return bmdh;
    }

    public void setBmdh(String bmdh) {
        this.bmdh = bmdh;
    }

    public String getSpgzid() {
        return spgzid;
    }

    public void setSpgzid(String spgzid) {
        this.spgzid = spgzid;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getXmdh() {
        return xmdh;
    }

    public void setXmdh(String xmdh) {
        this.xmdh = xmdh;
    }

    public String getClsx() {
        return clsx;
    }

    public void setClsx(String clsx) {
        this.clsx = clsx;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getRcptAddress() {
        return rcptAddress;
    }

    public void setRcptAddress(String rcptAddress) {
        this.rcptAddress = rcptAddress;
    }

    public String getPostPrice() {
        return postPrice;
    }

    public void setPostPrice(String postPrice) {
        this.postPrice = postPrice;
    }

    @Override
    public String toXML() {
        // Builds a fresh XStream on each call and aliases this class to request, giving a
        // <request> root.
        XStream xStream = new XStream();
        xStream.alias("request", ModifyTicketOrderRquest.class);
        return xStream.toXML(this);
    }
}
