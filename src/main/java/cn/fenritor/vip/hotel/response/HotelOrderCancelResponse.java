package cn.fenritor.vip.hotel.response;

/**
 * 取消订单Response（orderCancel）
 */
public class HotelOrderCancelResponse extends HotelBaseResponse {
}
