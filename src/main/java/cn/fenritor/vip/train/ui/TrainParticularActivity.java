/*
 * Shows one train chosen from the search results. The top part shows the train's times and
 * stations, and the list below shows one row per seat type. The intent extras trainQueryData,
 * trainQueryRequest, trr and trainBxl are read once and handed unchanged to
 * TrainParticularListAdapter, which drives booking. The activity registers with
 * TrainActivityManger so the flow can close it, and its right title button closes all registered
 * train screens.
 */
package cn.fenritor.vip.train.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.TrainParticularListAdapter;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.train.response.PassStations;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainQueryResponse;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * 车次详情：上方为所选车次（车次、站名、时刻、日期、耗时），下方每种座位一行；点开一行后可选12306预订或普通预订，
 * 由 TrainParticularListAdapter 带上 trainBxl 进入填写订单（改签状态下进入改签对比）。点“经停站”查询该车次的经停站并弹框显示。
 */
public class TrainParticularActivity extends BaseAcitivty {

	/**
	 * Taken only from the intent in onCreate. trainQueryData and trainQueryRequest are
	 * dereferenced right away, so the caller must pass both.
	 */
	private TrainQueryData trainQueryData;
	private TrainQueryRequest trainQueryRequest;
	private TrainQueryResponse trr;
	private ArrayList<BxInfo> trainBxl;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_particular_layout);
		trainQueryData = (TrainQueryData) getIntent().getSerializableExtra("trainQueryData");
		trainQueryRequest = (TrainQueryRequest) getIntent().getSerializableExtra("trainQueryRequest");
		trr = (TrainQueryResponse) getIntent().getSerializableExtra("trr");
		trainBxl = (ArrayList<BxInfo>) getIntent().getSerializableExtra("trainBxl");
		// Registering lets removeAllActivity, from this screen's right button or later in the
		// flow, finish this screen too.
		TrainActivityManger.getInstance().addActivity(this);

		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(trainQueryData.getTrc());
		topView.setTitleBelowText(trainQueryData.getFsn() + "→" + trainQueryData.getTsn());
		topView.setRightButtonBg(R.drawable.plane_03);
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				TrainActivityManger.getInstance().removeAllActivity();
			}
		});
		initTrainInfo();
		findViewById(R.id.train_particular_stops).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new WaitProgressDialog(TrainParticularActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
					@Override
					public String onRequest() {
						// The request body carries the train code of this screen and the departure
						// date of the original search.
						return new RequestForJson().getPassStation("<request><trainCode>" + trainQueryData.getTrc() + "</trainCode><trainDate>"
								+ trainQueryRequest.getTrainDate() + "</trainDate></request>");
					}

					@Override
					public String onSuccess(String response) {
						// The reply is parsed as an array. A null or empty result shows no dialog
						// and no error.
						PassStations[] stations = PraseJson.getPraseResponse(response, PassStations[].class);
						if (stations != null && stations.length > 0) {
							DialogUtils.ShowJingTingDialog(TrainParticularActivity.this, Arrays.asList(stations), trainQueryData.getFsn(),
									trainQueryData.getTsn());
						}
						return null;
					}
				});
			}
		});

		ListView listView = (ListView) findViewById(R.id.train_particular_list);
		listView.setDivider(getResources().getDrawable(R.drawable.line_gray));
		listView.setAdapter(new TrainParticularListAdapter(this, trainQueryData, trainQueryRequest, trainBxl, trr));
	}

	private void initTrainInfo() {
		// The second info row of the shared layout is not used on this screen.
		findViewById(R.id.train_info_two_layout).setVisibility(View.GONE);
		((TextView) findViewById(R.id.text_cc)).setText(trainQueryData.getTrc());
		((TextView) findViewById(R.id.text_cfz)).setText(trainQueryData.getFsn());
		((TextView) findViewById(R.id.text_ddz)).setText(trainQueryData.getTsn());
		((TextView) findViewById(R.id.text_cfrq)).setText(CommonUtil.getHotelDate(trainQueryRequest.getTrainDate(), false));
		((TextView) findViewById(R.id.text_use_time)).setText("耗时" + FormatUtils.chekc_time_consuming(trainQueryData.getRt()));
		TextView start_time = (TextView) findViewById(R.id.start_time);
		TextView end_time = (TextView) findViewById(R.id.end_time);
		start_time.setText(trainQueryData.getStt());
		end_time.setText(trainQueryData.getArt());
		// ard is the number of days after departure, as on the order form.
		String ard = StringUtils.trimToEmpty(trainQueryData.getArd());
		// A value of "1" shows train_day2. Any other number except "0" shows that number plus one,
		// so "2" gives 3 followed by train_day. "0", blank or non-numeric shows train_day1.
		// StringUtils.isNumeric is true for an empty string, so the length check keeps blank
		// values away from parseInt.
		TextView text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		if ("1".equals(ard)) {
			text_ddrq.setText(R.string.train_day2);
		} else if (StringUtils.isNumeric(ard) && !"0".equals(ard) && ard.length() > 0) {
			text_ddrq.setText((Integer.parseInt(ard) + 1) + getString(R.string.train_day));
		} else {
			text_ddrq.setText(R.string.train_day1);
		}
		// Start or pass icon by whether the boarding station is the train's first station; end or
		// pass icon by whether the alighting station is its last.
		boolean isStart = StringUtils.trimToEmpty(trainQueryData.getFsn()).equals(StringUtils.trimToEmpty(trainQueryData.getSsn()));
		// Both sides are trimmed so stray spaces in the station names do not change the icon.
		boolean isEnd = StringUtils.trimToEmpty(trainQueryData.getTsn()).equals(StringUtils.trimToEmpty(trainQueryData.getEsn()));
		// The start or pass icon sits to the right of the departure time, and the end or pass icon
		// to the left of the arrival time.
		start_time.setCompoundDrawables(null, null, bounded(isStart ? R.drawable.icon_train_start : R.drawable.icon_train_pass), null);
		end_time.setCompoundDrawables(bounded(isEnd ? R.drawable.icon_train_end : R.drawable.icon_train_pass), null, null, null);
	}

	/**
	 * setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to the
	 * drawable's minimum size. The id is first resolved through ResourceUtil.getResource.
	 */
	private Drawable bounded(int id) {
		Drawable d = getResources().getDrawable(ResourceUtil.getResource(id));
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		return d;
	}
}
