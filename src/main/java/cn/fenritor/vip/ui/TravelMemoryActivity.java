/*
 * Shows a travel statistics screen. initView inflates a content view of labelled text views and
 * hands it to the ContentLayout. initValue then fetches the statistics once and makes a tap on the
 * ContentLayout fetch them again. getWalkData runs the request through a WaitProgressDialog:
 * onRequest builds a DiaryRequest from the stored login user id, and onSuccess parses the JSON
 * into a DiaryResponse and fills the text views. A tap on the memory_show layout opens the share
 * sheet instead of reloading.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.DiaryRequest;
import cn.fenritor.vip.ui.response.DiaryResponse;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

public class TravelMemoryActivity extends BaseAcitivty implements View.OnClickListener {
	TopView topView;
	private ContentLayout contentLayout;
	private TextView fly_times;
	private TextView fly_time;
	private TextView fly_km;
	private TextView hotel_city;
	private TextView hotel_nums;
	private TextView hotel_nights;
	private TextView most_world_a;
	private TextView most_world_b;
	private TextView most_world_d;
	private TextView most_world_e;
	private TextView most_world_f;
	private TextView most_world_g;
	private LinearLayout memory_show;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.travel_memory_layout);
		// initView must run first, because the success callback started from initValue writes into
		// the text view fields that initView assigns.
		initView();
		initValue();
	}

	private void initView() {
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("行走记忆");
		contentLayout = (ContentLayout) findViewById(R.id.contentlayout);
		// Inflated without a parent and handed to contentLayout.init below, so its children are
		// looked up on this view rather than through the activity's findViewById.
		View view = getLayoutInflater().inflate(R.layout.walk_remeber_layout, null);
		fly_times = (TextView) view.findViewById(R.id.fly_times);
		fly_time = (TextView) view.findViewById(R.id.fly_time);
		fly_km = (TextView) view.findViewById(R.id.fly_km);
		hotel_city = (TextView) view.findViewById(R.id.hotel_city);
		hotel_nums = (TextView) view.findViewById(R.id.hotel_nums);
		hotel_nights = (TextView) view.findViewById(R.id.hotel_nights);
		most_world_a = (TextView) view.findViewById(R.id.most_world_a);
		most_world_b = (TextView) view.findViewById(R.id.most_world_b);
		most_world_d = (TextView) view.findViewById(R.id.most_world_d);
		most_world_e = (TextView) view.findViewById(R.id.most_world_e);
		most_world_f = (TextView) view.findViewById(R.id.most_world_f);
		most_world_g = (TextView) view.findViewById(R.id.most_world_g);
		// memory_show and memory_layout belong to the activity's own layout, not to the inflated
		// view, so they are found on the activity.
		memory_show = (LinearLayout) findViewById(R.id.memory_show);
		findViewById(R.id.memory_layout).setBackgroundResource(ResourceUtil.getResource(R.color.vip_book_left));
		memory_show.setOnClickListener(this);
		contentLayout.init(view);
	}

	private void initValue() {
		getWalkData();
		// Tapping the content layout repeats the request; this is how the user retries after
		// showErrorMessage has replaced the content with an error and its "刷新" label.
		contentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getWalkData();
			}
		});
	}

	private void getWalkData() {
		// Each fetch, including each retry, creates its own dialog.
		WaitProgressDialog dialog = new WaitProgressDialog(TravelMemoryActivity.this);
		dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String result) {
				DiaryResponse response = null;
				String res = null;
				// A null result means the text could not be parsed, and that case is treated as a
				// network error.
				response = PraseJson.getPraseResponse(result, DiaryResponse.class);
				if (response != null) {
					// A status of 0 clears any error view and fills the fields. Any other status
					// shows the server's erm message with a "刷新" button text and leaves the
					// earlier values in place.
					if (response.getSts() == 0) {
						contentLayout.hideErrorView();
						// Counts and distances get a unit suffix appended; fyt is shown exactly as
						// returned.
						fly_times.setText(response.getFnu() + "次");
						fly_time.setText(response.getFyt());
						fly_km.setText(response.getFds() + "公里");
						hotel_city.setText(response.getChc()+"个");
						hotel_nums.setText(response.getChh()+"个");
						hotel_nights.setText(response.getChn()+"间夜");
						// isNotBlank treats null, empty and whitespace-only text alike, so each of
						// these labels shows "无" instead of staying empty.
						if (StringUtils.isNotBlank(response.getMrg())) {
							most_world_a.setText(response.getMrg());
						} else {
							most_world_a.setText("无");
						}
						if (StringUtils.isNotBlank(response.getMtp())) {
							most_world_b.setText(response.getMtp());
						} else {
							most_world_b.setText("无");
						}
						if (StringUtils.isNotBlank(response.getMal())) {
							most_world_d.setText(response.getMal());
						} else {
							most_world_d.setText("无");
						}
						if (StringUtils.isNotBlank(response.getMct())) {
							most_world_e.setText(response.getMct());
						} else {
							most_world_e.setText("无");
						}
						if (StringUtils.isNotBlank(response.getMht())) {
							most_world_f.setText(response.getMht());
						} else {
							most_world_f.setText("无");
						}
						if (StringUtils.isNotBlank(response.getMht())) {
							most_world_g.setText(response.getMht());
						} else {
							most_world_g.setText("无");
						}
					} else {
						contentLayout.showErrorMessage(response.getErm(), 0, "刷新");
					}
				} else {
					// res stays null on success and on a non-zero status; only a parse failure
					// returns the network_err string to the dialog.
					res = getString(R.string.network_err);
				}
				return res;
			}

			@Override
			public String onRequest() {

				DiaryRequest request = new DiaryRequest();
				// The employee id comes from the "loginUserId" preference, and the request is sent
				// as XML; the returned text is the raw response.
				request.setEmpId(SharedPreferencesUtils.get("loginUserId"));
				return new RequestForJson().getTravelDiary(request.toXML());
			}
		});

	}

	@Override
	public void onClick(View v) {
		SharedUtils.showOnekeyshare(null, false, context);
	}
}
