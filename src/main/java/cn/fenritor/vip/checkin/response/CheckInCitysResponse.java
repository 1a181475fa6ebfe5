/*
 * Response bean for the departure cities that support online check-in: sts and erMg carry the
 * status and error text, and citys stays null unless the parser fills it.
 */
package cn.fenritor.vip.checkin.response;

import cn.fenritor.vip.flight.bean.CityContent;

import java.util.List;

/**
 * 功能：航空公司支持在线值机的出发城市（getCheckinCitys），citys 元素为 {cityCode, cityName}
 */
public class CheckInCitysResponse {

    private String sts;
    private String erMg;
    private List<CityContent> citys;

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

    public List<CityContent> getCitys() {
        return citys;
    }

    public void setCitys(List<CityContent> citys) {
        this.citys = citys;
    }
}
