/*
 * Plain data holder for a reply: status and error strings plus one nested FlightInfo object.
 * Values are stored and returned exactly as set, with no parsing or checks, so each may be null.
 * FlightInfo is an inner class and needs an enclosing instance of this class to exist.
 */
package cn.fenritor.vip.checkin.response;

/**
 * 功能：取消值机验证
 */
public class ValidateCancelCheckInResponse {

    /**
     * Top-level values are all Strings kept as given; any comparison or parsing falls to the
     * caller.
     */
    private String sts;
    private String erMg;
    private String erCd;
    private String rqId;
    private String cdAd;
    private String ncFl;
    /**
     * A single object rather than a list. It is null until setfInfo is called, so callers must
     * check it before reading the flight fields.
     */
    private FlightInfo fInfo;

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

    /**
     * Returns the stored object itself, so changes made through it are seen by this response.
     */
    public FlightInfo getfInfo() {
        return fInfo;
    }

    public void setfInfo(FlightInfo fInfo) {
        this.fInfo = fInfo;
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
     * Non-static inner class: every FlightInfo keeps a reference to its enclosing
     * ValidateCancelCheckInResponse, and outside code must create it as outerInstance.new
     * FlightInfo().
     */
    public class FlightInfo{
        /**
         * Each field is a String with no default or validation, and is null until its setter runs.
         */
        private String ftNo;
        private String fTime;
        private String stCs;
        private String fCity;
        private String fCityN;
        private String tCity;
        private String tCityN;
        private String tkNo;
        private String model;
        private String cdTp;
        private String cdId;
        private String cMob;
        private String pasg;
        private String cOrN;
        private String version;
        private String airw;
        private String valF;

        public String getFtNo() {
            return ftNo;
        }

        public void setFtNo(String ftNo) {
            this.ftNo = ftNo;
        }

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

        public String getTkNo() {
            return tkNo;
        }

        public void setTkNo(String tkNo) {
            this.tkNo = tkNo;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getCdTp() {
            return cdTp;
        }

        public void setCdTp(String cdTp) {
            this.cdTp = cdTp;
        }

        public String getCdId() {
            return cdId;
        }

        public void setCdId(String cdId) {
            this.cdId = cdId;
        }

        /**
         * The lowercase letter after get matches the field name cMob under JavaBeans naming. The
         * other accessors whose field starts with one lowercase letter followed by an uppercase
         * one follow the same pattern.
         */
        public String getcMob() {
            return cMob;
        }

        public void setcMob(String cMob) {
            this.cMob = cMob;
        }

        public String getPasg() {
            return pasg;
        }

        public void setPasg(String pasg) {
            this.pasg = pasg;
        }

        public String getcOrN() {
            return cOrN;
        }

        public void setcOrN(String cOrN) {
            this.cOrN = cOrN;
        }

        /**
         * This version belongs to the nested object and is separate from the version fields on the
         * request classes.
         */
        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getAirw() {
            return airw;
        }

        public void setAirw(String airw) {
            this.airw = airw;
        }

        public String getValF() {
            return valF;
        }

        /**
         * As with every setter here, the value is stored unchanged.
         */
        public void setValF(String valF) {
            this.valF = valF;
        }
    }
}
