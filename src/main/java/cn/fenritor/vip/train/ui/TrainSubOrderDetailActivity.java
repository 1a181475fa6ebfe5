package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.apache.commons.lang.StringUtils;

/**
 * What the refund slip and the change slip details share (train_sub_order_detail_layout): the title
 * with its refresh button, pull to refresh, the number and amount labels, the link to the original
 * order, and the query, which shows the slip once the server answers sts 0 with one.
 */
public abstract class TrainSubOrderDetailActivity<T extends Response> extends BaseAcitivty {

	protected T response;
	private Class<T> type;
	private PullToRefreshScrollView refreshScrollView;

	/** The server's reply (JSON) for the slip; runs off the main thread. */
	abstract String query();

	/** The slip in the response, or null. */
	abstract Object slip();

	/** Opens the order the slip belongs to. */
	abstract Intent orderIntent();

	abstract void showDetail();

	/** Sets the layout, title and labels, and wires the refreshes and the link to the order. */
	void init(Class<T> type, String title, String noLabel, String amountLabel) {
		this.type = type;
		setContentView(R.layout.train_sub_order_detail_layout);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(title);
		topView.setRightButtonBg(R.drawable.flight_btn_titlebar_refresh);
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				getDetail(true);
			}
		});
		((TextView) findViewById(R.id.train_sub_no_label)).setText(noLabel);
		((TextView) findViewById(R.id.train_sub_amount_label)).setText(amountLabel);
		findViewById(R.id.train_sub_see_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (response != null && slip() != null) {
					startActivity(orderIntent());
				}
			}
		});
		findViewById(R.id.train_sub_main_layout).setVisibility(View.GONE);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getDetail(false);
			}
		});
	}

	void getDetail(boolean showDialog) {
		new WaitProgressDialog(this, true).startNetWork(showDialog, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				return query();
			}

			@Override
			public String onSuccess(String json) {
				refreshScrollView.onRefreshComplete();
				response = PraseJson.getPraseResponse(json, type);
				if (response == null) {
					return getString(R.string.network_err);
				}
				if (response.getSts() != 0 || slip() == null) {
					return StringUtils.defaultIfEmpty(response.getErm(), getString(R.string.network_err));
				}
				showDetail();
				findViewById(R.id.train_sub_main_layout).setVisibility(View.VISIBLE);
				return null;
			}
		}, "1");
	}

	static String price(String value) {
		if (StringUtils.isNotBlank(value) && CommonUtil.isNumeric(value)) {
			return "¥" + FormatUtils.formatPrice(Double.parseDouble(value));
		}
		return "--";
	}

	/**
	 * A passenger row as on the order detail: name, coach and seat, seat type, certificate type
	 * and number, and the child icon for crl "2".
	 */
	View passengerRow(TrainOrderPassengerBean model) {
		View v = getLayoutInflater().inflate(R.layout.trian_order_passanger_layout, null);
		((TextView) v.findViewById(R.id.train_order_passanger_name)).setText(model.getCzr());
		((TextView) v.findViewById(R.id.ticket_seat)).setText(model.getCxi());
		((TextView) v.findViewById(R.id.ticket_seat_type)).setText(FormatUtils.getTrainSeatType(model.getZwl()));
		((TextView) v.findViewById(R.id.tv_passanger_type)).setText(FormatUtils.getTrainCertType(model.getZjl()));
		((TextView) v.findViewById(R.id.tv_passanger_ID)).setText(model.getZjh());
		v.findViewById(R.id.passangerType_imng).setBackgroundResource(
				"2".equals(model.getCrl()) ? R.drawable.passenger_type_b : R.drawable.passenger_type_a);
		return v;
	}
}
