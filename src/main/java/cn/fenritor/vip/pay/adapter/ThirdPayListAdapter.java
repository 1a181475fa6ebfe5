/*
 * Lists third-party and company payment methods with their cached icons. On a tap it creates a
 * payment on the server behind a WaitProgressDialog, then routes the parsed response to one
 * PayCallBack method. The shared PayInfoRequest gets the paytype and zffs of the tapped method
 * before each request, so its last values persist between taps. onSuccess calls payCallBack
 * directly, so setForList must have supplied the callback before any tap. A failed parse, a
 * missing transaction id or a missing YZF model ends in a toast instead of a callback.
 */
package cn.fenritor.vip.pay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.pay.entity.PayTypeBean;
import cn.fenritor.vip.pay.entity.yzf.PayResponseModel;
import cn.fenritor.vip.pay.request.PayInfoRequest;
import cn.fenritor.vip.pay.response.CreatePayInfoResponse;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 第三方 / 因公付款方式列表。点一行即用 pay 接口创建支付（paytype 2 第三方，3 因公付款，
 * zffs 为该方式的 payMode），再按渠道回调支付页：银联 1006320 → payToYL，翼支付 1006309 → payToYZF，
 * 因公付款 1006305/1006306 由服务端直接扣款 → payToYCK，其余 → 支付宝 payToZFB。
 */
public class ThirdPayListAdapter extends BaseAdapter {

	public interface PayCallBack {
		void payToZFB(PayTypeBean p, String transId);

		void payToYL(CreatePayInfoResponse response);

		void payToYCK(PayTypeBean p, String price);

		void payToYZF(PayResponseModel pm, PayTypeBean p, String transId);
	}

	private Context context;
	private List<PayTypeBean> list;
	private PayInfoRequest request;
	/**
	 * The order total, formatted and passed to payToYCK when a company payment succeeds.
	 */
	private double totalPrice;
	private PayCallBack payCallBack;

	public ThirdPayListAdapter(Context context, List<PayTypeBean> list, PayInfoRequest request, double totalPrice) {
		this.context = context;
		this.list = list;
		this.request = request;
		this.totalPrice = totalPrice;
	}

	public void setForList(PayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public PayTypeBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.checkin_citylist_item, null);
		}
		final PayTypeBean bean = list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.hotel_city);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.usual_arrow);
		arrow.setImageResource(R.drawable.arrow_more);
		// Falls back to the payMode code when the method has no display name.
		name.setText(StringUtils.isNotBlank(bean.getPayName()) ? bean.getPayName() : bean.getPayMode());
		Drawable icon = null;
		Map<String, Bitmap> iconMap = HotelDataCatchManager.getInstance().getDatacatch().getIconMap();
		// Icons come from the hotel data cache, keyed by payMode; without an entry the drawable
		// stays null, which also clears any icon left on a recycled row.
		if (iconMap != null && iconMap.get(bean.getPayMode()) != null) {
			icon = new BitmapDrawable(context.getResources(), iconMap.get(bean.getPayMode()));
			// setCompoundDrawables uses the drawable's bounds as given, so the intrinsic size is
			// applied here first.
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		}
		name.setCompoundDrawables(icon, null, null, null);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createPayment(bean);
			}
		});
		return convertView;
	}

	private boolean isCompanyPay(PayTypeBean p) {
		// Only these two modes count as company payment, which changes both the request paytype
		// and how the response is judged.
		return "1006305".equals(p.getPayMode()) || "1006306".equals(p.getPayMode());
	}

	private void createPayment(final PayTypeBean p) {
		new WaitProgressDialog(context).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				// The request is changed here, just before it is sent, so it always carries the
				// tapped method.
				request.setPaytype(isCompanyPay(p) ? "3" : "2");
				request.setZffs(p.getPayMode());
				// Every double underscore in the XML is collapsed to a single one before sending,
				// so "a__b" becomes "a_b".
				return new RequestForJson().pay(request.toXML().replace("__", "_"));
			}

			@Override
			public String onSuccess(String json) {
				CreatePayInfoResponse response = PraseUtils.parseJson(json, CreatePayInfoResponse.class, "Res");
				// A null parse result counts as a failed request; onSuccess returns null on every
				// path.
				if (response == null) {
					ToastUtils.Toast_default(context, "支付请求失败，请稍后再试");
					return null;
				}
				String message = response.getMessage();
				if (isCompanyPay(p)) {
					// A company payment succeeds on either a PAYSUCCESS state or result code 1 and
					// needs no transaction id.
					if ("PAYSUCCESS".equals(response.getPaystate()) || "1".equals(response.getResultCode())) {
						payCallBack.payToYCK(p, FormatUtils.formatPrice(totalPrice));
					} else {
						ToastUtils.Toast_default(context, StringUtils.isNotBlank(message) ? message : "订单支付失败");
					}
				} else if (StringUtils.isBlank(response.getTransId())) {
					ToastUtils.Toast_default(context, StringUtils.isNotBlank(message) ? message : "创建支付失败");
				} else if ("1006320".equals(p.getPayMode())) {
					payCallBack.payToYL(response);
				} else if ("1006309".equals(p.getPayMode())) {
					// The YZF channel also needs the embedded response model; without it the order
					// is reported as failed.
					if (response.getPayResponseModel() == null) {
						ToastUtils.Toast_default(context, "下单失败");
					} else {
						payCallBack.payToYZF(response.getPayResponseModel(), p, response.getTransId());
					}
				} else {
					// Any payMode not matched above that has a transaction id goes to the Alipay
					// callback.
					payCallBack.payToZFB(p, response.getTransId());
				}
				return null;
			}
		});
	}
}
