/*
 * Serializable type that declares only its serial version and no data fields.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * 订单入住信息（HotelOrderInfoResponse.cis 的元素）。应用只随上级对象保存和传递，不读取其中的字段，JSON中的内容被忽略。
 */
public class Ci implements Serializable {

	private static final long serialVersionUID = 1L;
}
