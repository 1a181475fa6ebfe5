package cn.fenritor.vip.hotel.entity;

/**
 * 过滤酒店房型对象
 */
public class RoomType {
}
