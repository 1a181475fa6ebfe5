/*
 * Fetches up to 15 check-in orders, renders one card per order into a vertical container, and runs
 * a multi-request cancellation flow. getData sends a search through WaitProgressDialog: onRequest
 * builds the XML request and returns requestData's reply, and onSuccess parses the JSON "Res" node
 * and hands the orders to createView. A cancel tap goes through showConfCancelD to cancelStep1.
 * cancelStep1 validates the order, then either repeats itself with a string from CheckInLogic.yzm,
 * cancels directly with cancelStep3, or requests a mobile captcha with cancelStep2 and then
 * ShowYzmDialog. A successful cancel calls getData again to rebuild the list.
 */
package cn.fenritor.vip.checkin.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.checkin.logic.CheckInLogic;
import cn.fenritor.vip.checkin.request.CancelCheckInRequest;
import cn.fenritor.vip.checkin.request.CheckInSearchOrderRequest;
import cn.fenritor.vip.checkin.request.MobileCaptchaRequest;
import cn.fenritor.vip.checkin.request.ValidateCancelCheckInRequest;
import cn.fenritor.vip.checkin.response.CheckInSearchOrderResponse;
import cn.fenritor.vip.checkin.response.ValidateCancelCheckInResponse;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckInOrderListActivity extends BaseAcitivty {

	private TopView topview_re;
	private LinearLayout linear_add;
	private RequestForJson requestData;
	/**
	 * Sent as the mobile filter of every search request; no line in this class assigns it.
	 */
	private String checkinMobile;
	/**
	 * Last validation reply from cancelStep1, overwritten on each call. ShowYzmDialog reads its
	 * fInfo and rqId later, so that dialog is only valid after cancelStep1 took the valF "1"
	 * branch.
	 */
	private ValidateCancelCheckInResponse validateCancelCheckInResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_historylist_layout);
		// initView must run before getData, because onRequest uses requestData and createView
		// writes into topview_re and linear_add.
		initView();
		getData();
	}

	private void initView() {
		requestData = new RequestForJson();
		topview_re = (TopView) findViewById(R.id.topview_re);
		linear_add = (LinearLayout) findViewById(R.id.linear_add);
	}

	private void getData() {
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String jsonStr) {
				// A blank reply, an unparsable reply or a missing sts is dropped without any
				// message.
				if (StringUtils.isNotBlank(jsonStr)) {
					CheckInSearchOrderResponse res = PraseUtils.parseJson(
							jsonStr, CheckInSearchOrderResponse.class, "Res");
					if (res != null && null != res.getSts()) {
						if (res.getSts().equals("0")) {
							createView(res.getcOrds());
							// createView still runs for an empty list, so old cards are cleared
							// and the title shows a count of 0 before the toast appears.
							if (res.getcOrds().size() == 0) {
								ToastUtils.Toast_default(CheckInOrderListActivity.this,
										"未查询到值机记录");
							}
						} else {
							if (res.getErMg() != null) {
								ToastUtils.Toast_default(CheckInOrderListActivity.this,
										res.getErMg());
							}
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				CheckInSearchOrderRequest request = new CheckInSearchOrderRequest();
				// Fixed window of offset 0 and 15 records; nothing here requests later pages.
				request.setStart("0");
				request.setCount("15");
				request.setCheckinMobile(checkinMobile);
				return requestData.checkInSearchOrder(request.toXML());
			}
		});
	}

	private void createView(List<CheckInSearchOrderResponse.CheckinOrder> cOrds) {
		// Clearing first keeps the refresh after a cancellation from adding duplicate cards.
		linear_add.removeAllViews();
		topview_re.setTitleBelowText("共" + cOrds.size() + "条");
		for (final CheckInSearchOrderResponse.CheckinOrder order : cOrds) {
			// Inflated with no parent; the card is attached to linear_add only at the end of the
			// loop.
			View view = LayoutInflater.from(this).inflate(
					R.layout.checkin_historylist_item, null);
			ImageView flight_info_sharing_airlogo = (ImageView) view
					.findViewById(R.id.flight_info_sharing_airlogo);
			TextView hk_name = (TextView) view.findViewById(R.id.hk_name);
			TextView plane_xh = (TextView) view.findViewById(R.id.plane_xh);
			TextView text_zt = (TextView) view.findViewById(R.id.text_zt);
			TextView text_psName = (TextView) view
					.findViewById(R.id.text_psName);
			TextView text_Cw = (TextView) view.findViewById(R.id.text_Cw);
			TextView text_seatCode = (TextView) view
					.findViewById(R.id.text_seatCode);
			TextView start_name = (TextView) view.findViewById(R.id.start_name);
			TextView start_time = (TextView) view.findViewById(R.id.start_time);
			TextView text_start_time = (TextView) view
					.findViewById(R.id.text_start_time);
			TextView end_name = (TextView) view.findViewById(R.id.end_name);
			TextView end_time = (TextView) view.findViewById(R.id.end_time);

			LinearLayout linear_button = (LinearLayout) view
					.findViewById(R.id.linear_button);
			LinearLayout titlelayout = (LinearLayout) view
					.findViewById(R.id.titlelayout);
			TextView button_email = (TextView) view
					.findViewById(R.id.button_email);
			TextView button_line = (TextView) view
					.findViewById(R.id.button_line);
			TextView button_cancel = (TextView) view
					.findViewById(R.id.button_cancel);

			hk_name.setText(order.getaName());
			plane_xh.setText(order.getFtNo());
			text_zt.setText(CheckInUtils.selectOrderListZt(order.getCkSt()));
			text_psName.setText(order.getPasg());
			// stCs can arrive as the literal text "null". Both that and a real null leave the
			// cabin text at its layout default.
			if (!"null".equals(order.getStCs()) && null != order.getStCs()) {
				text_Cw.setText(order.getStCs() + "舱");
			}
			text_seatCode.setText(order.getStNo());
			start_name.setText(order.getFcName());
			if (StringUtils.isNotBlank(order.getAirw())) {
				// Example: airw "*AB12" becomes "AB12", then "AB", giving resource name
				// "air_line_AB". The stripped value needs at least two characters for substring to
				// work.
				int id = CommonUtil.getResourceName("air_line_"
						+ order.getAirw().replace("*", "").substring(0, 2));
				// An id of 0 means no matching drawable, so the logo is cleared. A blank airw
				// leaves the layout's default image.
				if (id != 0) {
					flight_info_sharing_airlogo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),id));
				} else {
					flight_info_sharing_airlogo.setImageBitmap(null);
				}
			}
			start_time.setText(CommonUtil.getCheckinDate(order.getfTime()));
			end_name.setText(order.getTcName());

			// Only ckSt "2" orders keep the button row, and only while
			// DateUtils.getDaysCheckIn(current date string, flight time) returns true. All other
			// states get a grey header and the "_n" time backgrounds instead.
			if (order.getCkSt().equals("2")) {
				linear_button.setVisibility(View.VISIBLE);
				if (DateUtils.getDaysCheckIn(DateUtils.getStringDate(),
						order.getfTime())) {
					linear_button.setVisibility(View.VISIBLE);
				} else {
					linear_button.setVisibility(View.GONE);
				}
				//bdF为0时不能发送行程单
				if (order.getBdF() != null && order.getBdF().equals("0")) {
					// Leaves only the cancel button in the row.
					button_email.setVisibility(View.GONE);
					button_line.setVisibility(View.GONE);
				}
			} else {
				titlelayout.setBackgroundColor(Color.parseColor("#AAAAAA"));
				text_start_time
						.setBackgroundResource(R.drawable.checkin_qfsj_left_n);
				start_time
						.setBackgroundResource(R.drawable.checkin_qfsj_right_n);
			}
			// Listeners are attached to every card, but they can only fire where linear_button is
			// visible.
			button_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showConfCancelD(order);
				}
			});
			button_email.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A stored email longer than two characters is used directly. Otherwise the
					// user types one, and that text is passed to sentEmail unchecked. Both paths
					// pass "4" as the last argument.
					String em = DataCache.getEmp().getEm();
					if (StringUtils.isNotBlank(em) && em.length() > 2) {
						CheckInUtils.sentEmail(CheckInOrderListActivity.this, em,
								order.getcOrN(), "4");
					} else {
						CheckInUtils.inputStringDialog(
								CheckInOrderListActivity.this,
								new CheckInUtils.GetInputString() {

									@Override
									public void excute(String str) {
										CheckInUtils.sentEmail(
												CheckInOrderListActivity.this,
												str, order.getcOrN(), "4");
									}
								});
					}

				}
			});
			linear_add.addView(view);
		}
	}

	/**
	 * The left button has no listener. The right button starts cancellation and then dismisses the
	 * dialog.
	 */
	private void showConfCancelD(final CheckInSearchOrderResponse.CheckinOrder order) {
		final CustomDialog d = new CustomDialog(this);
		d.setMessage("是否确定取消值机？");
		d.setTitle("提示");
		d.setLeftButton("否", null);
		d.setRightButton("是", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The empty third argument makes the first validation pass carry no handCode.
				cancelStep1(order.getVersion(), order.getcOrN(), "");
				d.dismiss();
			}
		});
		d.showDialog();
	}

	/**
	 * Each success path ends in one of three branches. If ncFl is "1", CheckInLogic.yzm receives
	 * the stored NAMESPACE value joined with cdAd, and its callback reruns this method with the
	 * same version and order number plus the returned string. If ncFl is not "1", valF "0" cancels
	 * at once, valF "1" requests a mobile captcha, and any other valF does nothing.
	 */
	private void cancelStep1(final String version, final String orderNo,
			final String yzm) {
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String jsonStr) {
				validateCancelCheckInResponse = PraseUtils.parseJson(jsonStr,
						ValidateCancelCheckInResponse.class, "Res");
				if (validateCancelCheckInResponse != null) {
					if (validateCancelCheckInResponse.getSts().equals("0")) {
						if ("1".equals(validateCancelCheckInResponse.getNcFl())) {
							CheckInLogic.yzm(
									SharedPreferencesUtils
											.get(PropertiesUtil.NAMESPACE)
											+ validateCancelCheckInResponse
													.getCdAd(),
									CheckInOrderListActivity.this,
									new CheckInLogic.CheckInYZMCallback() {
										@Override
										public void callBack(String yzm) {
											cancelStep1(version, orderNo, yzm);
										}
									});
						} else {
							ValidateCancelCheckInResponse.FlightInfo fInfo = validateCancelCheckInResponse
									.getfInfo();
							if (fInfo.getValF().equals("0")) {
								// No captcha was asked for, so verification and handCode are both
								// empty strings.
								cancelStep3(fInfo.getVersion(),
										fInfo.getcOrN(),
										validateCancelCheckInResponse.getRqId(),
										"", "");
							} else if (fInfo.getValF().equals("1")) {
								// The ticket number goes out as the card number, together with the
								// request id from this validation.
								cancelStep2(fInfo.getTkNo(), fInfo.getAirw(),
										validateCancelCheckInResponse.getRqId());
							}
						}
					} else {
						ToastUtils.Toast_default(CheckInOrderListActivity.this,
								validateCancelCheckInResponse.getErMg());
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				ValidateCancelCheckInRequest mcr = new ValidateCancelCheckInRequest();
				mcr.setVersion(version);
				mcr.setCheckinOrderNo(orderNo);
				mcr.setHandCode(yzm);
				return requestData.validateCancelCheckIn(mcr.toXML());
			}
		});
	}

	/**
	 * Asks the server to send a captcha for the ticket and airline. Only sts "0" opens the input
	 * dialog; any other sts shows the failure toast instead.
	 */
	private void cancelStep2(final String cardNo, final String airways,
			final String requestId) {
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String jsonStr) {
				if (StringUtils.isNotBlank(jsonStr)) {
					ValidateCancelCheckInResponse validateCheckInResponse = PraseUtils.parseJson(
							jsonStr, ValidateCancelCheckInResponse.class,"Res");
					if (validateCheckInResponse != null) {
						if (validateCheckInResponse.getSts().equals("0")) {
							ShowYzmDialog();
							ToastUtils.Toast_default(CheckInOrderListActivity.this,
									"验证码已成功发送至手机，请注意查收！");
						} else {
							ToastUtils.Toast_default(CheckInOrderListActivity.this,
									"验证码发送失败,请重试！");
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				MobileCaptchaRequest mcr = new MobileCaptchaRequest();
				mcr.setCardNo(cardNo);
				mcr.setAirways(airways);
				mcr.setRequestId(requestId);
				return requestData.getMobileCaptcha(mcr.toXML());
			}
		});
	}

	/**
	 * verification carries the text typed into ShowYzmDialog, and yzm carries the string returned
	 * by CheckInLogic.yzm. The ncFl "1" retry keeps the same version, order, request id and
	 * verification, and replaces only yzm.
	 */
	private void cancelStep3(final String version,
			final String checkinOrderNo, final String requestId,
			final String verification, final String yzm) {
		new WaitProgressDialog(this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onRequest() {
				CancelCheckInRequest request = new CancelCheckInRequest();
				request.setVersion(version);
				request.setCheckinOrderNo(checkinOrderNo);
				request.setRequestId(requestId);
				request.setVerification(verification);
				request.setHandCode(yzm);
				return requestData.cancelCheckIn(request.toXML());
			}

			@Override
			public String onSuccess(String jsonStr) {
				// Unlike cancelStep2, the reply is parsed without a blank check first.
				ValidateCancelCheckInResponse validateCheckInResponse = PraseUtils
						.parseJson(jsonStr,
								ValidateCancelCheckInResponse.class, "Res");
				if (validateCheckInResponse != null) {
					if (validateCheckInResponse.getSts().equals("0")) {
						if ("1".equals(validateCheckInResponse.getNcFl())) {
							CheckInLogic.yzm(
									SharedPreferencesUtils
											.get(PropertiesUtil.NAMESPACE)
											+ validateCheckInResponse.getCdAd(),
									CheckInOrderListActivity.this,
									new CheckInLogic.CheckInYZMCallback() {
										@Override
										public void callBack(String yzm) {
											cancelStep3(version,
													checkinOrderNo, requestId,
													verification, yzm);
										}
									});
						} else {
							ToastUtils.Toast_default(CheckInOrderListActivity.this, "取消值机成功");
							// Reloads the list so the cancelled order shows its new state.
							getData();
						}
					} else {
						ToastUtils.Toast_default(CheckInOrderListActivity.this,
								validateCheckInResponse.getErMg());
					}
				}
				return null;
			}
		});

	}

	/**
	 * Empty input is rejected with a toast and the dialog stays open. Non-empty input closes the
	 * dialog and goes to cancelStep3 as the verification, with an empty handCode.
	 */
	private void ShowYzmDialog() {
		final CustomDialog d = new CustomDialog(CheckInOrderListActivity.this);
		View view = d.setCustomView(R.layout.checkin_yzm_dialog);
		final EditText text_yzm = (EditText) view.findViewById(R.id.edit_yzm);
		d.setTitle("请输入验证码");
		d.setLeftButton("取消", null);
		d.setRightButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (text_yzm.getText().toString().length() > 0) {
					// Read from the cancelStep1 field, so it reflects the most recent validation,
					// not any particular card.
					ValidateCancelCheckInResponse.FlightInfo fInfo = validateCancelCheckInResponse
							.getfInfo();
					d.dismiss();
					cancelStep3(fInfo.getVersion(), fInfo.getcOrN(),
							validateCancelCheckInResponse.getRqId(), text_yzm
									.getText().toString(), "");
				} else {
					ToastUtils.Toast_default(CheckInOrderListActivity.this, "验证码不能为空");
				}
			}
		});
		d.showDialog();
	}

}
