/*
 * Holds the list of airlines that support online check-in: a status plus a list of AirD entries,
 * each pairing an airline code with its name. The list field starts null and stays null until it
 * is set.
 */
package cn.fenritor.vip.checkin.response;

import java.util.List;

/**
 * 功能：支持在线值机的航空公司
 */
public class GetAirwaysDataResponse {

    private String sts;
    private List<AirD> airDs;

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public List<AirD> getAirDs() {
        return airDs;
    }

    public void setAirDs(List<AirD> airDs) {
        this.airDs = airDs;
    }

    /**
     * One airline entry; being static, it can be created without an enclosing response instance.
     */
    public static class AirD {
        private String airw;// 航司二字码
        private String aiwN;// 航司名称

        public String getAirw() {
            return airw;
        }

        public void setAirw(String airw) {
            this.airw = airw;
        }

        public String getAiwN() {
            return aiwN;
        }

        public void setAiwN(String aiwN) {
            this.aiwN = aiwN;
        }
    }
}
