/*
 * Shows one ticket change and lets the user act on it according to its state. It plugs into
 * TrainSubOrderDetailActivity by overriding query, slip, orderIntent and showDetail, and reads the
 * result from the inherited response field. Every server call, whether detail, confirm or cancel,
 * sends the same XML built from the change number taken from the intent. After a confirm or cancel
 * succeeds, getDetail(true) runs again so the state text and bottom buttons follow the server.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.train.request.TrainGqRequest;
import cn.fenritor.vip.train.response.TrainChangeDetailResponse;
import cn.fenritor.vip.train.response.TrainChangeSearchBean;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.VeSubmitButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 改签单详情：按改签单号（extra "gqdh"）查询 searchTrainGqDetail，显示改签单号、状态、申请时间、原车次与新车次、
 * 改签乘客和差价。底部按钮随状态：已申请/等待确认（0、1A）可取消改签（trainCancelChange），等待确认（1A）可确认改签
 * （trainChangeConfirm），已确认待支付（1B）可支付（PayListActivity，业务类型19）。可查看原订单。
 */
public class TrainEndorseOrderDetailActivity extends TrainSubOrderDetailActivity<TrainChangeDetailResponse>
		implements View.OnClickListener {

	/**
	 * These double as view ids of the generated bottom buttons; onClick dispatches on them, and
	 * only BTN_CANCEL gets the dark grey background.
	 */
	private static final int BTN_CANCEL = 0, BTN_CONFIRM = 1, BTN_PAY = 2;
	/**
	 * Change number from the "gqdh" extra, set in onCreate before any request is built; each call
	 * to gqRequest reads it.
	 */
	private String gqdh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gqdh = getIntent().getStringExtra("gqdh");
		init(TrainChangeDetailResponse.class, "改签详情", "改签单号：", "改签差价：");
		findViewById(R.id.train_sub_fee_layout).setVisibility(View.GONE);
		// First load; the same call runs again after a successful confirm or cancel.
		getDetail(true);
	}

	@Override
	String query() {
		return new RequestForJson().searchtrainGqDetail(gqRequest());
	}

	@Override
	Object slip() {
		return response.getTgd();
	}

	@Override
	Intent orderIntent() {
		// The order detail hides its action bar when opened from here.
		return new Intent(this, TrainOrderDetailActivity.class).putExtra("ddbh", response.getTgd().getOrd())
				.putExtra("action", TrainEndorseOrderDetailActivity.class.getSimpleName());
	}

	/**
	 * Builds a fresh request holding only gqdh; detail, confirm and cancel all use it, so they act
	 * on the same change.
	 */
	private String gqRequest() {
		TrainGqRequest request = new TrainGqRequest();
		request.setGqdh(gqdh);
		return request.toXML();
	}

	@Override
	void showDetail() {
		TrainChangeSearchBean bean = response.getTgd();
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_no), bean.getGid());
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_state), OrderUtils.getTrainEndorseOrderState(bean.getGzt()));
		// trimToEmpty turns a null time into an empty string, so the label shows "申请时间：" rather
		// than "申请时间：null".
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_time), "申请时间：" + StringUtils.trimToEmpty(bean.getSqr()));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_train), bean.getSfm() + " - " + bean.getDdm());
		// Two lines: the old train with its date and time, then the new train with its own; dates
		// and times are trimmed or emptied when null, and train numbers are used as they are.
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_date),
				"原车次：" + bean.getOcc() + "  " + StringUtils.trimToEmpty(bean.getOsr()) + " " + StringUtils.trimToEmpty(bean.getOsj())
						+ "\n新车次：" + bean.getNcc() + "  " + StringUtils.trimToEmpty(bean.getNsr()) + " " + StringUtils.trimToEmpty(bean.getNsj()));
		SetViewUtils.setView((TextView) findViewById(R.id.train_sub_amount), price(bean.getGqf()));
		LinearLayout passengers = (LinearLayout) findViewById(R.id.train_sub_passenger);
		// Cleared first so a repeated showDetail, as after a reload, does not stack the passenger
		// rows twice.
		passengers.removeAllViews();
		if (response.getTox() != null) {
			for (TrainOrderPassengerBean model : response.getTox()) {
				passengers.addView(passengerRow(model));
			}
		}
		LinearLayout bottom = (LinearLayout) findViewById(R.id.train_sub_order_bottom);
		bottom.removeAllViews();
		// Buttons by state, checked in this order: "0" gives cancel; "1A" gives cancel, a divider
		// and confirm; "1B" gives pay; any other value, null included, gives none and the bar is
		// hidden.
		String gzt = bean.getGzt();
		if ("0".equals(gzt) || "1A".equals(gzt)) {
			bottom.addView(button("取消改签", BTN_CANCEL));
		}
		if ("1A".equals(gzt)) {
			bottom.addView(line());
			bottom.addView(button("确认改签", BTN_CONFIRM));
		}
		if ("1B".equals(gzt)) {
			bottom.addView(button("支付", BTN_PAY));
		}
		bottom.setVisibility(bottom.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private View button(String title, int id) {
		VeSubmitButton sb = new VeSubmitButton(this);
		// MATCH_PARENT with weight 1 lets the buttons share the bar evenly, so cancel and confirm
		// each take half.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		sb.setText(title);
		sb.setId(id);
		sb.setRoundRect(false);
		sb.setLayoutParams(lp);
		if (id == BTN_CANCEL) {
			sb.setBackgroundColor(getResources().getColor(R.color.darkgrey));
		}
		sb.setOnClickListener(this);
		return sb;
	}

	private View line() {
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.line_grays);
		return img;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case BTN_CANCEL:
			confirmThen("确定要取消改签吗?", false);
			break;
		case BTN_CONFIRM:
			confirmThen("确认改签?", true);
			break;
		case BTN_PAY:
			goToPay();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks first, then sends trainChangeConfirm (confirm) or trainCancelChange and reloads on sts 0.
	 */
	private void confirmThen(String message, final boolean confirm) {
		final CustomDialog c = new CustomDialog(this);
		c.setMessage(message);
		c.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c.dismiss();
				// The request runs through WaitProgressDialog: onRequest sends the call and
				// onSuccess reads its JSON.
				new WaitProgressDialog(TrainEndorseOrderDetailActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
					@Override
					public String onRequest() {
						RequestForJson request = new RequestForJson();
						// Both endpoints get the same change XML; only the confirm flag picks
						// which one is called.
						return confirm ? request.trainChangeConfirm(gqRequest()) : request.trainCancelChange(gqRequest());
					}

					@Override
					public String onSuccess(String json) {
						// A reply that does not parse yields the network error text; a non-zero
						// sts yields the server's erm; only sts 0 goes on to the toast and reload,
						// and then null is returned.
						Response result = PraseJson.getPraseResponse(json, Response.class);
						if (result == null) {
							return getString(R.string.network_err);
						}
						if (result.getSts() != 0) {
							return result.getErm();
						}
						ToastUtils.Toast_default(TrainEndorseOrderDetailActivity.this, confirm ? "确认改签成功" : "取消改签成功");
						// Reload so the state label and the buttons match the server after the
						// change.
						getDetail(true);
						return null;
					}
				}, "1");
			}
		});
		c.setRightButton("取消", null);
		c.showDialog();
	}

	/**
	 * Pays the change difference: business type 19 with the change number as order number, which
	 * PayListActivity leads back to this screen.
	 */
	private void goToPay() {
		TrainChangeSearchBean bean = response.getTgd();
		Products p = new Products();
		// Same text for subject and body; for example stations A and B with new train X give
		// "火车票改签：A至B 车次：X".
		String hc = "火车票改签：" + bean.getSfm() + "至" + bean.getDdm() + " 车次：" + bean.getNcc();
		p.setSubject(hc);
		p.setBody(hc);
		p.setYwtype("19");
		p.setYymk("312013409");
		// The difference is sent as a double in text: "50" becomes "50.0"; anything isNumeric
		// rejects becomes "0".
		p.setPrice(CommonUtil.isNumeric(bean.getGqf()) ? String.valueOf(Double.parseDouble(bean.getGqf())) : "0");
		// The change number, with null sent as an empty string, is the order number for this
		// payment.
		p.setCldh(StringUtils.trimToEmpty(bean.getGid()));
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		map_pay.put("cjrname", bean.getLxr());
		p.setMap(map_pay);
		Intent intent = new Intent(this, PayListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Products", p);
		bundle.putInt("where", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
