package cn.fenritor.vip.entity;

import cn.fenritor.vip.hotel.response.HotelBaseResponse;

/**
 * 校验出差申请单号
 *
 */
public class CheckTravelOrderNoResponse extends HotelBaseResponse {

}
