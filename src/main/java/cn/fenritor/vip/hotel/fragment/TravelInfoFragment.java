/*
 * Collects the cost center, project and approval rule for a hotel order. On view creation it marks
 * the project field optional or required from the stored PROJECTCENTRENUMBER value. It then seeds
 * a default cost center from the first cached traveler, or from the logged-in employee when no
 * travelers are cached, and asks FlightComms for the approval rule, which arrives through a
 * callback into ruleId. Tapping either row opens TravelCostCenterActivity, and onActivityResult
 * stores the returned choice. The host calls check_input before submitting, then reads the
 * selections through the getters.
 */
package cn.fenritor.vip.hotel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.FlightComms.RuleImpl;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.ui.HotelOrderEditActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TravelInfoFragment extends Fragment {
	RelativeLayout cost_cent_layout, proj_cent_layout;
	TextView cost_cent_value, proj_cent_value, hotel_order_travel_approval_value;
	/**
	 * Request codes that tell the two picker results apart in onActivityResult.
	 */
	private final int JUMP_COST_CENT = 100, JUMP_PROJECT_CENT = 200;
	/**
	 * Null until a default is taken from the employee or traveler, or until the user picks one.
	 * check_input rejects a public order while it is still null.
	 */
	private CostMx currentCostMx;
	/**
	 * Never defaulted. It is set only from the project picker's result.
	 */
	private ProjectMx currentProjectMx;
	/**
	 * Set only by the RuleImpl callback, so it stays null until FlightComms reports a rule.
	 */
	private String ruleId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hotel_order_travel_info, container, false);
		cost_cent_layout = (RelativeLayout) view.findViewById(R.id.hotel_order_detail_cost_cent_layout);
		cost_cent_value = (TextView) cost_cent_layout.findViewById(R.id.hotel_order_detail_cost_cent_value);
		cost_cent_layout.setOnClickListener(btn_ocl);
		proj_cent_layout = (RelativeLayout) view.findViewById(R.id.hotel_order_travel_proj_cent_layout);
		proj_cent_value = (TextView) proj_cent_layout.findViewById(R.id.hotel_order_travel_proj_cent_value);
		hotel_order_travel_approval_value = (TextView) view.findViewById(R.id.hotel_order_travel_approval_value);
		// "0" shows the project as optional. Any other stored value shows it as required, but
		// check_input enforces the project only when the value is exactly "1".
		proj_cent_value.setHint("0".equals(SharedPreferencesUtils.get("PROJECTCENTRENUMBER")) ? "（选填）" : "（必填）");
		proj_cent_layout.setOnClickListener(btn_ocl);
		// Travelers come from the app-wide hotel cache, not from the activity.
		init_travel_view(HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList());
		return view;
	}

	/*******************************************************************************************************
	 * 
	 * @Title: init_travel_view
	 * @Description: 在产生订单编辑时调用，构造成本中心和审批规则所需的各种字段信息
	 ******************************************************************************************************/

	private void init_travel_view(List<Contact> list) {
		ClkMx clk = DataCache.getEmp();
		// No travelers: the cost center and rule fall back to the logged-in employee from
		// DataCache.
		if (list == null || list.size() <= 0) {// 若旅客列表为空，取当前员工的成本中心，并设置审批规则
			// A cost center is built only when both name and code are non-blank. Otherwise
			// currentCostMx stays null and the row shows its hint.
			if (clk != null && StringUtils.isNotBlank(clk.getCnm()) && StringUtils.isNotBlank(clk.getCdh())) {
				currentCostMx = new CostMx();
				currentCostMx.setCnm(clk.getCnm());
				currentCostMx.setCtn(clk.getCdh());
				currentCostMx.setCti(clk.getCct());
			}
			// 审批规则
			SetViewUtils.setVisible(hotel_order_travel_approval_value, true);
			// The rule lookup runs only for an employee with both a rule name and id. It sends the
			// employee id, the rate plan's getIfs value and the constant "4".
			if (clk != null && StringUtils.isNotBlank(clk.getRnm()) && StringUtils.isNotBlank(clk.getRid())) {
				FlightComms.setApprovalRule(getActivity(), hotel_order_travel_approval_value, "", clk.getEid(), "", ((HotelOrderEditActivity)getActivity()).rp.getIfs(), "4",
						new RuleImpl() {
					@Override
					public void onResult(String rule) {
						ruleId = rule;
					}
				});
			}
		} else { // 或取当前旅客的成本中心
			// With travelers, the first one in the list supplies the default cost center.
			Contact currTraveler = list.get(0);
			currentCostMx = new CostMx();
			currentCostMx.setCnm(currTraveler.getCmc());
			currentCostMx.setCtn(currTraveler.getCct());
			currentCostMx.setCti(currTraveler.getCdh());
			String empIds = "";
			// Builds a comma-led id list. For example, employees 11 and 12 give ",11,12", and
			// substring(1) below drops the leading comma to send "11,12".
			for (Contact passenger : list) {
				empIds += "," + passenger.getEmpId();
			}
			// 审批规则
			SetViewUtils.setVisible(hotel_order_travel_approval_value, true);
			// empIds is non-empty whenever the list has a traveler, since each pass adds a comma.
			// The rp check skips the lookup when the activity has no rate plan.
			if (empIds.length() > 0 && ((HotelOrderEditActivity)getActivity()).rp != null) {
				FlightComms.setApprovalRule(getActivity(), hotel_order_travel_approval_value, "", empIds.substring(1), "", ((HotelOrderEditActivity)getActivity()).rp.getIfs(), "4", new RuleImpl() {
					
					@Override
					public void onResult(String rule) {
						ruleId = rule;
					}
				});
			}
		}
		// Shows the default cost center's name. The project row keeps its hint until a pick.
		if (currentCostMx != null) {
			SetViewUtils.setView(cost_cent_value, currentCostMx.getCnm());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result delivers no Intent, so the current selections are kept.
		if (data == null) {
			return;
		}
		if (JUMP_COST_CENT == requestCode) {
			// The picker returns its choice under the same "costMx" key this fragment sent it
			// under.
			currentCostMx = (CostMx) data.getSerializableExtra("costMx");
			if (currentCostMx != null) {
				cost_cent_value.setText(currentCostMx.getCnm());
			}
		} else if (JUMP_PROJECT_CENT == requestCode) {
			currentProjectMx = (ProjectMx) data.getSerializableExtra("projectMx");
			if (currentProjectMx != null) {
				proj_cent_value.setText(currentProjectMx.getPnm());
			}
		}
	}

	private android.view.View.OnClickListener btn_ocl = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotel_order_detail_cost_cent_layout:// 选择成本中心
				Intent costCenterIntent = new Intent(getActivity(), TravelCostCenterActivity.class);
				// type 0 asks the shared picker for cost centers, and the current choice goes
				// along under "costMx".
				costCenterIntent.putExtra("type", 0);// 成本中心
				costCenterIntent.putExtra("costMx", currentCostMx);
				// Started from the fragment, so the result comes back to this fragment's
				// onActivityResult.
				startActivityForResult(costCenterIntent, JUMP_COST_CENT);
				break;
			case R.id.hotel_order_travel_proj_cent_layout:// 选择项目
				Intent projectCenterIntent = new Intent(getActivity(), TravelCostCenterActivity.class);
				projectCenterIntent.putExtra("projectMx", currentProjectMx);
				// type 1 asks the same picker for projects.
				projectCenterIntent.putExtra("type", 1);// 项目
				startActivityForResult(projectCenterIntent, JUMP_PROJECT_CENT);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Private orders pass with no checks. Public ones always need a cost center, and need a
	 * project only when PROJECTCENTRENUMBER is "1". The first missing item shows a toast and
	 * returns false.
	 */
	public boolean check_input() {
		if (HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {

			if (currentCostMx == null) {
				ToastUtils.Toast_default("请选择成本中心");
				return false;
			}
			if ("1".equals(SharedPreferencesUtils.get("PROJECTCENTRENUMBER")) && currentProjectMx == null) {
				ToastUtils.Toast_default("请选择项目");
				return false;
			}
		}
		return true;
	}

	public CostMx getChooseCostMx() {
		return currentCostMx;
	}

	public ProjectMx getChooseProjectMx() {
		return currentProjectMx;
	}

	/**
	 * Null if the rule lookup has not answered yet or was never started.
	 */
	public String getRuleId() {
		return ruleId;
	}
}
