/*
 * Reverse lookup result for a coordinate; HotelMapActivity shows add followed directly by arn,
 * treating either null as an empty string.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 当前位置Response（getNearLocation）：add 地址，arn 附近地标
 */
public class NearLocationResponse extends HotelBaseResponse {

	private String add;
	private String arn;

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getArn() {
		return arn;
	}

	public void setArn(String arn) {
		this.arn = arn;
	}
}
