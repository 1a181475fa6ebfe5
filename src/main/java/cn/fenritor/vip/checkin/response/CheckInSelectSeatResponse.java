/*
 * Response bean for a seat map: status and error, a request id, flight details in fInfo and the
 * grid in colList. The grid is a list of rows, each a list of Seats cells whose stTyp says what
 * the cell is and, for seats, whose stStas says whether it can be chosen. When ncFl is "1" the
 * caller has to show the captcha image at cdAd and retry with the typed code.
 */
package cn.fenritor.vip.checkin.response;

import java.util.List;

/**
 * 功能：座位图。colList 第 0 行是列头，每行第 0 格是行号；
 * stTyp 0 标签 / 1 座位（stStas 0 已占，1 可选）/ 2 空白 / k 过道 / e 空。
 */
public class CheckInSelectSeatResponse {

    private String sts;
    private String erMg;
    private String rqId;
    private String cUrlMc;// 航司手机值机页面
    private String ncFl;// 1 需要手输验证码
    private String cdAd;// 验证码图片地址
    private FlightInfo fInfo;
    /**
     * Row 0 holds column headings and each row's first cell holds its row number, so actual cells
     * start at index 1 in both directions.
     */
    private List<ColList> colList;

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

    public String getRqId() {
        return rqId;
    }

    public void setRqId(String rqId) {
        this.rqId = rqId;
    }

    public String getcUrlMc() {
        return cUrlMc;
    }

    public void setcUrlMc(String cUrlMc) {
        this.cUrlMc = cUrlMc;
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

    public FlightInfo getfInfo() {
        return fInfo;
    }

    public void setfInfo(FlightInfo fInfo) {
        this.fInfo = fInfo;
    }

    public List<ColList> getColList() {
        return colList;
    }

    public void setColList(List<ColList> colList) {
        this.colList = colList;
    }

    /**
     * 航班信息：航司、航班号、乘机人、票号、版本
     */
    public static class FlightInfo {
        private String airw;
        private String ftNo;
        private String pasg;
        private String tkNo;
        private String version;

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

        public String getPasg() {
            return pasg;
        }

        public void setPasg(String pasg) {
            this.pasg = pasg;
        }

        public String getTkNo() {
            return tkNo;
        }

        public void setTkNo(String tkNo) {
            this.tkNo = tkNo;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * 座位图的一行
     */
    public static class ColList {
        /**
         * Aisle (k), blank (2) and empty (e) cells also take positions, so column indexes line up
         * with the header row.
         */
        private List<Seats> seats;

        public List<Seats> getSeats() {
            return seats;
        }

        public void setSeats(List<Seats> seats) {
            this.seats = seats;
        }

        public static class Seats {
            /**
             * Cell kind: 0 label, 1 seat, 2 blank, k aisle, e empty; stStas applies to type 1.
             */
            private String stTyp;
            private String stStas;
            private String stNo;

            public String getStTyp() {
                return stTyp;
            }

            public void setStTyp(String stTyp) {
                this.stTyp = stTyp;
            }

            public String getStStas() {
                return stStas;
            }

            public void setStStas(String stStas) {
                this.stStas = stStas;
            }

            public String getStNo() {
                return stNo;
            }

            public void setStNo(String stNo) {
                this.stNo = stNo;
            }
        }
    }
}
