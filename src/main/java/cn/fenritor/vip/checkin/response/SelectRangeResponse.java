/*
 * Plain data holder for a reply: status and error strings plus a list of flight entries, each a
 * FlightList. The class only stores what its setters receive. Nothing here parses, validates or
 * converts values, so every field is a String left exactly as given and may be null when never
 * set. Flight entries live in the inner class, which is tied to an enclosing instance.
 */
package cn.fenritor.vip.checkin.response;

import java.util.List;

/**
 * 功能：选座
 */
public class SelectRangeResponse {

    /**
     * All top-level values are kept as text; callers that compare or parse them must handle null
     * and any format themselves.
     */
    private String sts;
    private String erMg;
    private String erCd;
    private String rqId;
    private String cdAd;
    private String ncFl;
    private String cUrlPc;
    private String cUrlMc;
    /**
     * Stays null until setFlist is called, so a reply that was never given entries yields null
     * here rather than an empty list.
     */
    private List<FlightList> flist;

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * response.
     */
    public List<FlightList> getFlist() {
        return flist;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getFlist.
     */
    public void setFlist(List<FlightList> flist) {
        this.flist = flist;
    }

    public String getErMg() {
        return erMg;
    }

    public void setErMg(String erMg) {
        this.erMg = erMg;
    }

    public String getErCd() {
        return erCd;
    }

    public void setErCd(String erCd) {
        this.erCd = erCd;
    }

    public String getRqId() {
        return rqId;
    }

    public void setRqId(String rqId) {
        this.rqId = rqId;
    }

    public String getCdAd() {
        return cdAd;
    }

    public void setCdAd(String cdAd) {
        this.cdAd = cdAd;
    }

    public String getNcFl() {
        return ncFl;
    }

    public void setNcFl(String ncFl) {
        this.ncFl = ncFl;
    }

    /**
     * The lowercase letter after get keeps the accessor matching the field name cUrlPc under
     * JavaBeans naming rules. Renaming it to getCUrlPc would yield a property named CUrlPc
     * instead.
     */
    public String getcUrlPc() {
        return cUrlPc;
    }

    public void setcUrlPc(String cUrlPc) {
        this.cUrlPc = cUrlPc;
    }

    public String getcUrlMc() {
        return cUrlMc;
    }

    public void setcUrlMc(String cUrlMc) {
        this.cUrlMc = cUrlMc;
    }

    /**
     * FlightList is a non-static inner class, so each instance holds a reference to an enclosing
     * SelectRangeResponse and can only be created as outerInstance.new FlightList().
     */
    public class FlightList{

        /**
         * Every entry field is a plain String with no checks or defaults, and is null until its
         * setter is called.
         */
        private String ftNo;
        private String fTime;
        private String stCs;
        private String fCity;
        private String fCityN;
        private String tCity;
        private String tCityN;
        private String pnr;
        private String tkNo;
        private String ifCk;
        private String model;
        private String cdId;
        private String pasg;
        private String pasId;
        private String ctmB;
        private String ctmE;
        private String odNo;
        private String airw;
        private String tTime;
        private String cOrN;

        public String getFtNo() {
            return ftNo;
        }

        public void setFtNo(String ftNo) {
            this.ftNo = ftNo;
        }

        /**
         * Same lowercase-after-get pattern as the outer getcUrlPc, keeping the derived property
         * name equal to the field fTime.
         */
        public String getfTime() {
            return fTime;
        }

        public void setfTime(String fTime) {
            this.fTime = fTime;
        }

        public String getStCs() {
            return stCs;
        }

        public void setStCs(String stCs) {
            this.stCs = stCs;
        }

        public String getfCity() {
            return fCity;
        }

        public void setfCity(String fCity) {
            this.fCity = fCity;
        }

        public String getfCityN() {
            return fCityN;
        }

        public void setfCityN(String fCityN) {
            this.fCityN = fCityN;
        }

        public String gettCity() {
            return tCity;
        }

        public void settCity(String tCity) {
            this.tCity = tCity;
        }

        public String gettCityN() {
            return tCityN;
        }

        public void settCityN(String tCityN) {
            this.tCityN = tCityN;
        }

        public String getPnr() {
            return pnr;
        }

        public void setPnr(String pnr) {
            this.pnr = pnr;
        }

        public String getTkNo() {
            return tkNo;
        }

        public void setTkNo(String tkNo) {
            this.tkNo = tkNo;
        }

        public String getIfCk() {
            return ifCk;
        }

        public void setIfCk(String ifCk) {
            this.ifCk = ifCk;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getCdId() {
            return cdId;
        }

        public void setCdId(String cdId) {
            this.cdId = cdId;
        }

        public String getPasg() {
            return pasg;
        }

        public void setPasg(String pasg) {
            this.pasg = pasg;
        }

        public String getPasId() {
            return pasId;
        }

        public void setPasId(String pasId) {
            this.pasId = pasId;
        }

        public String getCtmB() {
            return ctmB;
        }

        public void setCtmB(String ctmB) {
            this.ctmB = ctmB;
        }

        public String getCtmE() {
            return ctmE;
        }

        public void setCtmE(String ctmE) {
            this.ctmE = ctmE;
        }

        public String getOdNo() {
            return odNo;
        }

        public void setOdNo(String odNo) {
            this.odNo = odNo;
        }

        public String getAirw() {
            return airw;
        }

        public void setAirw(String airw) {
            this.airw = airw;
        }

        public String gettTime() {
            return tTime;
        }

        public void settTime(String tTime) {
            this.tTime = tTime;
        }

        /**
         * Like every other accessor here, this one only reads or writes the field, with no
         * trimming or conversion.
         */
        public String getcOrN() {
            return cOrN;
        }

        public void setcOrN(String cOrN) {
            this.cOrN = cOrN;
        }
    }
}
