/*
 * Response bean for seat selection and check-in: sts and erMg give the result, ncFl and cdAd drive
 * the captcha retry, and cOrd holds the resulting check-in order.
 */
package cn.fenritor.vip.checkin.response;

/**
 * 功能：选座值机结果；ncFl "1" 时需要输入 cdAd 地址处的图形验证码后重试
 */
public class CheckInResponse {

    private String sts;
    private String erMg;
    /**
     * Only the value "1" is described as needing a captcha, which the caller sends back in the
     * base request's handCode.
     */
    private String ncFl;
    private String cdAd;
    private CheckinOrder cOrd;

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

    public String getNcFl() {
        return ncFl;
    }

    public void setNcFl(String ncFl) {
        this.ncFl = ncFl;
    }

    public String getCdAd() {
        return cdAd;
    }

    public void setCdAd(String cdAd) {
        this.cdAd = cdAd;
    }

    public CheckinOrder getcOrd() {
        return cOrd;
    }

    public void setcOrd(CheckinOrder cOrd) {
        this.cOrd = cOrd;
    }

    /**
     * 值机订单：乘机人、座位号、值机订单号、登机牌提示
     */
    public static class CheckinOrder {
        /**
         * pasg, stNo, cOrN and inst hold the passenger, seat number, check-in order number and
         * boarding-pass note, in the order of the class comment.
         */
        private String pasg;
        private String stNo;
        private String cOrN;
        private String inst;

        public String getPasg() {
            return pasg;
        }

        public void setPasg(String pasg) {
            this.pasg = pasg;
        }

        public String getStNo() {
            return stNo;
        }

        public void setStNo(String stNo) {
            this.stNo = stNo;
        }

        public String getcOrN() {
            return cOrN;
        }

        public void setcOrN(String cOrN) {
            this.cOrN = cOrN;
        }

        public String getInst() {
            return inst;
        }

        public void setInst(String inst) {
            this.inst = inst;
        }
    }
}
