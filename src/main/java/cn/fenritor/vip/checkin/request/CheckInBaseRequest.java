/*
 * Base type for the check-in request beans: it holds the captcha fields so that each subclass's
 * XStream-based toXML writes them next to its own fields whenever they are set.
 */
package cn.fenritor.vip.checkin.request;

import cn.fenritor.vip.entity.Request;

/**
 * 值机请求的基类：handCode 为手输的图形验证码（服务端应答 ncFl "1" 时需要），codeFlag 为验证码标记。
 * 子类可用自己的同名字段覆盖这两组方法；XStream 不写为 null 的字段，所以不会重复。
 */
public abstract class CheckInBaseRequest extends Request {

	private static final long serialVersionUID = 1L;

	private String handCode;
	private String codeFlag;

	public String getHandCode() {
		return handCode;
	}

	public void setHandCode(String handCode) {
		this.handCode = handCode;
	}

	public String getCodeFlag() {
		return codeFlag;
	}

	public void setCodeFlag(String codeFlag) {
		this.codeFlag = codeFlag;
	}
}
