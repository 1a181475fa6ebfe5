/*
 * Holds the reply to an electronic boarding pass support query: a status code, an error message,
 * the flag bdF and the hint text inst, each a plain string with a getter and setter.
 */
package cn.fenritor.vip.checkin.response;

/**
 * 功能：是否支持电子登机牌；bdF "1" 支持，inst 为提示信息
 */
public class CheckSupportBoardResponse {

    private String sts;
    private String erMg;
    private String bdF;
    private String inst;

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

    public String getBdF() {
        return bdF;
    }

    public void setBdF(String bdF) {
        this.bdF = bdF;
    }

    public String getInst() {
        return inst;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }
}
