/*
 * Shows the details of one approval level: reads the OrderApprovalInfo passed in the intent and
 * fills the level, approver, operator, node, type and status text views from it.
 */
package cn.fenritor.vip.approve.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.flight.bean.OrderApprovalInfo;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;

import org.apache.commons.lang.StringUtils;

/**
 * 审批流程中一个审批节点的详情（订单详情审批面板点击某一级进入），extra "orderApprovalInfo"
 */
public class ApproveDetailPersonActivity extends BaseAcitivty {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_approve_detail_person_layout);
		TopView topView = (TopView) findViewById(R.id.flight_approve_detail_topview);
		topView.setTitle("审批详情");
		// The extra has to be an OrderApprovalInfo; any other Serializable under this key makes
		// the cast throw.
		OrderApprovalInfo info = (OrderApprovalInfo) getIntent().getSerializableExtra("orderApprovalInfo");
		// Without the extra only the title is set, and the other views keep their layout text.
		if (info == null) {
			return;
		}
		((TextView) findViewById(R.id.flight_approve_detail_level)).setText("第" + info.getApl() + "级审批");
		((TextView) findViewById(R.id.flight_approve_detail_name)).setText("审批人：" + StringUtils.trimToEmpty(info.getEna()));
		((TextView) findViewById(R.id.flight_approve_detail_operator)).setText("操作员：" + StringUtils.trimToEmpty(info.getEno()));
		((TextView) findViewById(R.id.flight_approve_detail_node)).setText("节点：" + StringUtils.trimToEmpty(info.getEnd()));
		((TextView) findViewById(R.id.flight_approve_detail_type)).setText("审批类型：" + StringUtils.trimToEmpty(info.getApt())
				+ (StringUtils.isNotBlank(info.getApn()) ? "（" + info.getApn() + "）" : ""));
		// Any aps value other than "1" or "0", null included, shows as pending.
		TextView status = (TextView) findViewById(R.id.flight_approve_detail_status);
		if ("1".equals(info.getAps())) {
			status.setText("审批状态：通过");
		} else if ("0".equals(info.getAps())) {
			status.setText("审批状态：不通过");
		} else {
			status.setText("审批状态：待审批");
		}
	}
}
