/*
 * Serializable type that declares only its serial version and no data fields.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 发票收件人信息（下单请求 receiverInfo）。应用不填写这一项（保持null，XML中不出现），只作为下单请求的字段类型。
 */
public class HotelReceiverInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
