/*
 * Serializable type that declares only its serial version and no data fields.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 特殊要求（下单请求 specialrequest 的元素）。应用不填写这一项（保持null，XML中不出现），只作为下单请求的字段类型。
 */
public class HotelSpecialRequire implements Serializable {

	private static final long serialVersionUID = 1L;
}
