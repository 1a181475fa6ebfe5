package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

/**
 * 校验白名单验证非本部门因公返回
 */
public class FlightValidWhiteResponse extends Response {

    /**
     * Both flags arrive as the strings "true" or "false", so compare them as text.
     */
    private String vsc;//：校验成功状态 true 成功 false失败
    private String nml;//：是否锁定不可预定 true 锁定 false 不锁定

    public String getVsc() {
        return vsc;
    }

    public void setVsc(String vsc) {
        this.vsc = vsc;
    }

    public String getNml() {
        return nml;
    }

    public void setNml(String nml) {
        this.nml = nml;
    }
}
