/*
 * Loads reason choices from the server and returns or stores the one the user taps. onCreate reads
 * the extras, sets the title, binds a single-choice list to names and starts getReasons.
 * getReasons fetches the list for the category from getReasonType and fills reas and names in the
 * same order. A tap passes the reas entry at that position to choose, which either sets a
 * RESULT_OK result or writes DataCache and starts the next booking screen, and finishes in both
 * cases.
 */
package cn.fenritor.vip.ui.contrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightListActivity;
import cn.fenritor.vip.flight.ui.FlightOrderEditActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.contrary.request.ContraryReasonRequest;
import cn.fenritor.vip.ui.contrary.response.ContraryReasonResponse;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 选择原因：机票/酒店违背差旅标准的原因，或退票、改签的原因。
 * 
 * extras：JUMP_FLAG（"flight" 机票违背、"HotelOrderEditActivity" 酒店违背、"refundOrEndorse" 退改签），
 * CheckValue（当前已选原因的名称，列表中标记为选中），wfc（舱位页违背时直接打开，选完继续预订）。
 * 
 * 一般情况把选中的原因以 "Rea" 返回给调用页；wfc 为 true 时调用页没有等待结果，
 * 这里把原因存入 DataCache（去程 rea / 返程 reas），再按舱位页准备好的去向继续：
 * 往返的去程接着选返程航班，否则进入订单填写。
 */
public class ContraryReasonActivity extends BaseAcitivty {
	private TopView topView;
	private ListView listView;
	private TextView emptyView;
	/**
	 * reas and names run in parallel: index i of names is the display name of reas.get(i), and the
	 * click handler relies on this.
	 */
	private List<Rea> reas = new ArrayList<Rea>();
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private String jumpFlag;
	private String checkValue;
	private boolean wfc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_contrary_reason_layout);
		jumpFlag = getIntent().getStringExtra("JUMP_FLAG");
		checkValue = getIntent().getStringExtra("CheckValue");
		wfc = getIntent().getBooleanExtra("wfc", false);
		topView = (TopView) findViewById(R.id.flight_contrary_topview);
		listView = (ListView) findViewById(R.id.flight_contrary_listview);
		emptyView = (TextView) findViewById(R.id.flight_contrary_empty);
		// Any JUMP_FLAG other than refundOrEndorse, including a missing one, gets the violation
		// title.
		topView.setTitle("refundOrEndorse".equals(jumpFlag) ? "选择退改原因" : "选择违背原因");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(reas.get(position));
			}
		});
		getReasons();
	}

	/**
	 * 原因类别：1 机票违背原因，2 酒店违背原因，3 退改签原因
	 */
	private String getReasonType() {
		if ("refundOrEndorse".equals(jumpFlag)) {
			return "3";
		} else if ("HotelOrderEditActivity".equals(jumpFlag)) {
			return "2";
		}
		// flight, a missing flag and any other value all fall back to category 1.
		return "1";
	}

	private void getReasons() {
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				ContraryReasonRequest request = new ContraryReasonRequest();
				request.setReasonType(getReasonType());
				// The request XML is sent through getReasonOfContrary, and the returned JSON
				// string is what onSuccess receives.
				return new RequestForJson().getReasonOfContrary(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				ContraryReasonResponse response = PraseJson.getPraseResponse(json, ContraryReasonResponse.class, "res");
				// Both lists are cleared before any branch runs, so a failed reload shows an empty
				// list with a message instead of stale rows.
				reas.clear();
				names.clear();
				if (response == null) {
					// Used when parsing the JSON gives no response object.
					emptyView.setText(NORESPONSE);
				} else if (response.getSts() != 0 || response.getRsn() == null || response.getRsn().isEmpty()) {
					// A nonzero sts, or a missing or empty rsn, shows the server's erm if present,
					// and otherwise a default notice.
					emptyView.setText(StringUtils.isNotBlank(response.getErm()) ? response.getErm() : "暂无可选原因");
				} else {
					for (Rea rea : response.getRsn()) {
						reas.add(rea);
						names.add(rea.getRna());
					}
				}
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(reas.isEmpty() ? View.VISIBLE : View.GONE);
				// Rows whose name equals CheckValue are marked. In single-choice mode a later
				// match replaces an earlier one, and a blank CheckValue marks none.
				for (int i = 0; i < names.size(); i++) {
					if (StringUtils.isNotBlank(checkValue) && checkValue.equals(names.get(i))) {
						listView.setItemChecked(i, true);
					}
				}
				return null;
			}
		});
	}

	private void choose(Rea rea) {
		if (wfc) {
			// types 0 means the outbound leg, so the reason goes to rea. Any other value stores it
			// in reas.
			if (DataCache.types == 0) {
				DataCache.setRea(rea);
			} else {
				DataCache.setReas(rea);
			}
			Intent next = new Intent();
			if (DataCache.getRangType() == 1 && DataCache.types == 0) {
				// 往返的去程：违背原因已记下，接着选返程航班
				DataCache.types = 1;
				// Because types is now 1, the next time this screen runs with wfc the chosen
				// reason goes to reas.
				next.setClass(this, FlightListActivity.class);
			} else {
				next.setClass(this, FlightOrderEditActivity.class);
			}
			startActivity(next);
		} else {
			Intent data = new Intent();
			data.putExtra("Rea", rea);
			// Leaving without a tap sets no result, so the caller gets the default
			// RESULT_CANCELED.
			setResult(RESULT_OK, data);
		}
		// Runs in both branches. In the wfc branch the next screen has already been started, so
		// this screen is not returned to.
		finish();
	}
}
