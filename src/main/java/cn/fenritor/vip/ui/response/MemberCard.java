/*
 * Pair of strings with plain accessors, used as the element type of LoginMemberResponse's list;
 * both start as null.
 */
package cn.fenritor.vip.ui.response;

/**
 * 乘机人会员卡信息
 */
public class MemberCard {
	private String cardno;  //卡号
	private String sname;   //航空名
	public String getCardno() {
		return cardno;
	}
	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	
	
}
