/*
 * Response subclass whose only payload is a list of MemberCard, null until setLms is called.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class LoginMemberResponse extends Response {
	private List<MemberCard> lms;

	public List<MemberCard> getLms() {
		return lms;
	}

	public void setLms(List<MemberCard> lms) {
		this.lms = lms;
	}

}
