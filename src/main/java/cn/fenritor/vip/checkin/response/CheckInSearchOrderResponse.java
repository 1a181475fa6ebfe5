/*
 * Response bean for the check-in record list: sts and erMg give the outcome, and cOrds holds one
 * CheckinOrder per record. Each record carries airline, flight, passenger, seat, cities, departure
 * time and check-in order number as strings. This nested CheckinOrder is a different class from
 * CheckInResponse.CheckinOrder despite the shared name, so imports must pick the right one.
 */
package cn.fenritor.vip.checkin.response;

import java.util.List;

/**
 * 功能：值机记录
 */
public class CheckInSearchOrderResponse {
    /**
     * Kept as a string here, unlike the integer sts that CheckInUtils.sentEmail reads from
     * Response.
     */
    private String sts;
    private String erMg;
    private List<CheckinOrder> cOrds;

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getErMg() {
        return erMg;
    }

    public void setErMg(String erMg) {
        this.erMg = erMg;
    }

    public List<CheckinOrder> getcOrds() {
        return cOrds;
    }

    public void setcOrds(List<CheckinOrder> cOrds) {
        this.cOrds = cOrds;
    }

    /**
     * Fields hold raw server strings; this bean parses no dates or codes.
     */
    public static class CheckinOrder {
        private String aName;// 航司名称
        /**
         * A two-letter code of the kind CheckInUtils.getHkgsUrl and getHkgsBmp take.
         */
        private String airw;// 航司二字码
        private String ftNo;// 航班号
        /**
         * CheckInUtils.selectOrderListZt turns 0 to 4 into text, so 2 reads as checked in, and
         * unknown codes are shown as they are.
         */
        private String ckSt;// 值机状态，2 已值机
        private String pasg;// 乘机人
        private String stCs;// 舱位
        private String stNo;// 座位号
        private String fcName;// 出发城市
        private String tcName;// 到达城市
        /**
         * Kept as text, so any time arithmetic requires the caller to parse this pattern.
         */
        private String fTime;// 起飞时间 yyyy-MM-dd HH:mm
        private String bdF;// 0 不能发送登机牌
        private String cOrN;// 值机订单号
        private String version;// 版本

        public String getaName() {
            return aName;
        }

        public void setaName(String aName) {
            this.aName = aName;
        }

        public String getAirw() {
            return airw;
        }

        public void setAirw(String airw) {
            this.airw = airw;
        }

        public String getFtNo() {
            return ftNo;
        }

        public void setFtNo(String ftNo) {
            this.ftNo = ftNo;
        }

        public String getCkSt() {
            return ckSt;
        }

        public void setCkSt(String ckSt) {
            this.ckSt = ckSt;
        }

        public String getPasg() {
            return pasg;
        }

        public void setPasg(String pasg) {
            this.pasg = pasg;
        }

        public String getStCs() {
            return stCs;
        }

        public void setStCs(String stCs) {
            this.stCs = stCs;
        }

        public String getStNo() {
            return stNo;
        }

        public void setStNo(String stNo) {
            this.stNo = stNo;
        }

        public String getFcName() {
            return fcName;
        }

        public void setFcName(String fcName) {
            this.fcName = fcName;
        }

        public String getTcName() {
            return tcName;
        }

        public void setTcName(String tcName) {
            this.tcName = tcName;
        }

        public String getfTime() {
            return fTime;
        }

        public void setfTime(String fTime) {
            this.fTime = fTime;
        }

        public String getBdF() {
            return bdF;
        }

        public void setBdF(String bdF) {
            this.bdF = bdF;
        }

        public String getcOrN() {
            return cOrN;
        }

        public void setcOrN(String cOrN) {
            this.cOrN = cOrN;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
