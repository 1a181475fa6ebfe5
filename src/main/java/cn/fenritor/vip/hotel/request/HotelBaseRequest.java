/*
 * Abstract base for the hotel requests. It adds a text overload for the inherited paging start,
 * and each subclass supplies its own toXML.
 */
package cn.fenritor.vip.hotel.request;

import cn.fenritor.vip.entity.Request;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 酒店接口请求基类：继承登录人id（loginUserId）和分页起始位置（start），子类用XStream以<request>为根生成XML。
 */
public abstract class HotelBaseRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * 分页起始位置，页面以文本传入（如 "0"、"20"）；非数字按0处理。
	 */
	public void setStart(String start) {
		// This calls the inherited int overload. NumberUtils.toInt also returns the default 0 for
		// null, and "20" becomes 20.
		setStart(NumberUtils.toInt(start, 0));
	}
}
