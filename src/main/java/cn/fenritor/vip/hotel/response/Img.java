/*
 * Serializable picture entry holding only an image address; HotelInfoResponse subclasses it for
 * hotel pictures.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * 房型图片：iur 图片地址
 */
public class Img implements Serializable {

	private static final long serialVersionUID = 1L;
	private String iur;

	public String getIur() {
		return iur;
	}

	public void setIur(String iur) {
		this.iur = iur;
	}
}
