/*
 * Adds a single approval number to the fields inherited from BaseRequest, with no XML conversion
 * defined in this class.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.BaseRequest;

public class GetTravelOrderRequrst extends BaseRequest
{
	private static final long	serialVersionUID	= 1L;
	private String				approvalNo;

	public String getApprovalNo()
	{
		return approvalNo;
	}

	public void setApprovalNo(String approvalNo)
	{
		this.approvalNo = approvalNo;
	}

}
