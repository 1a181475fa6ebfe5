/*
 * Shows the original flight and the newly chosen flight side by side with the passengers being
 * changed, and submits the ticket change. onCreate reads the FlightEndorseContrast from DataCache,
 * builds one card per segment with getHdView and the passenger rows with initPassenger, and wires
 * the submit button to applyEndorse. applyEndorse builds a FlightApplyEndorseRequest from the last
 * segment and from the passenger and segment ids kept in DataCache, sends it, and on success opens
 * the change order detail.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.ApplyResponse;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast;
import cn.fenritor.vip.flight.request.FlightApplyEndorseRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 改签确认：对比原航段与新选的航班舱位（DataCache.endorseContact 中第一段为原航段、最后一段为新航段），
 * 列出改签的乘机人（DataCache.passengerId），提交改签申请（applyChangeTicket），
 * 成功后打开改签单详情。
 */
public class FlightEndorseContrastActivity extends BaseAcitivty {
	private TopView topView;
	private LinearLayout hd_layout;
	private LinearLayout passenger_layout;
	private SubmitButton submit;
	private FlightEndorseContrast contrast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_endorse_contrast_layout);
		// Registered so that the booking flow's removeAllActivity can close this page later.
		FlightActivityManger.getInstance().addActivity(this);
		topView = (TopView) findViewById(R.id.flight_endorse_contrast_topview);
		hd_layout = (LinearLayout) findViewById(R.id.flight_endorse_contrast_hd_layout);
		passenger_layout = (LinearLayout) findViewById(R.id.flight_endorse_contrast_passenger_layout);
		submit = (SubmitButton) findViewById(R.id.flight_endorse_contrast_submit);
		topView.setTitle("改签确认");
		contrast = DataCache.getEndorseContact();
		// With fewer than two segments there is no pair to compare; the page stays open with
		// submit disabled and no listener attached, so nothing can be sent.
		if (contrast == null || contrast.getFlightHDs() == null || contrast.getFlightHDs().size() < 2) {
			showToast("请重新选择改签航班");
			submit.setEnabled(false);
			return;
		}
		List<FlightEndorseContrast.FlightHD> hds = contrast.getFlightHDs();
		// Any segments in between are not shown; only the first and last segments reach the screen
		// and the request.
		hd_layout.addView(getHdView(hds.get(0), "原航程信息"));
		hd_layout.addView(getHdView(hds.get(hds.size() - 1), "新航程信息"));
		initPassenger();
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyEndorse();
			}
		});
	}

	private View getHdView(FlightEndorseContrast.FlightHD hd, String title) {
		View view = getLayoutInflater().inflate(ResourceUtil.getResourceTn(R.layout.flight_cabin_info_layout), null);
		TextView tv_a = (TextView) view.findViewById(R.id.tv_a);
		tv_a.setText(title);
		tv_a.setVisibility(View.VISIBLE);
		view.findViewById(R.id.layoutbottom).setVisibility(View.GONE);
		ImageView flight_icon = (ImageView) view.findViewById(R.id.flight_icon);
		// A flight number such as *XX1234 becomes XX1234 here, and its first two characters, XX,
		// select the drawable air_line_XX and the airline name from FlightCityDao.
		String fno = StringUtils.trimToEmpty(hd.getFno()).replace("*", "");
		if (fno.length() > 1) {
			int imgId = CommonUtil.getResourceName("air_line_" + fno.substring(0, 2));
			// A resource id of 0 leaves the icon without a bitmap.
			flight_icon.setImageBitmap(imgId != 0 ? BitmapFactory.decodeResource(getResources(), imgId) : null);
			List<FlightLogoInfo> logos = FlightCityDao.queryLogoInfo(fno.substring(0, 2));
			if (logos.size() > 0) {
				setValueNoEmpty((TextView) view.findViewById(R.id.hkgsname), logos.get(0).getName());
			}
			((TextView) view.findViewById(R.id.flightno)).setText("|" + hd.getFno());
		}
		((TextView) view.findViewById(R.id.flighttype)).setText("");
		setValueNoEmpty((TextView) view.findViewById(R.id.airport1), getAirportName(hd.getFromCity(), hd.getFte()));
		setValueNoEmpty((TextView) view.findViewById(R.id.airport2), getAirportName(hd.getToCity(), hd.getTte()));
		setDateTime((TextView) view.findViewById(R.id.cabin_info_date1), (TextView) view.findViewById(R.id.time1), hd.getFromDatetime());
		setDateTime((TextView) view.findViewById(R.id.cabin_info_date2), (TextView) view.findViewById(R.id.time2), hd.getToDatetime());
		// The cabin goes into the field that the shared layout calls flyTime, shown for example as
		// Y舱; when cab is blank, that field keeps its layout text.
		if (StringUtils.isNotBlank(hd.getCab())) {
			((TextView) view.findViewById(R.id.flyTime)).setText(hd.getCab() + "舱");
		}
		return view;
	}

	private String getAirportName(String code, String terminal) {
		// Falls back to the raw code when no name is found, then appends the terminal: code ABC
		// with terminal T2 and no known name gives ABCT2.
		String name = StringUtils.isNotBlank(code) ? CommonUtil.getAirPortName(code) : "";
		return (StringUtils.isNotBlank(name) ? name : StringUtils.trimToEmpty(code)) + StringUtils.trimToEmpty(terminal);
	}

	/**
	 * "yyyy-MM-dd HH:mm" 拆成日期和时间两栏
	 */
	private void setDateTime(TextView date, TextView time, String datetime) {
		if (StringUtils.isBlank(datetime)) {
			return;
		}
		// A value with no space fills only the date field; a time part longer than five characters
		// is cut, so 08:30:00 shows as 08:30.
		String[] parts = datetime.trim().split(" ");
		setValueNoEmpty(date, CommonUtil.getHotelDate(parts[0], false));
		if (parts.length > 1) {
			setValueNoEmpty(time, parts[1].length() > 5 ? parts[1].substring(0, 5) : parts[1]);
		}
	}

	private void initPassenger() {
		// Cleared first so that a repeated call does not add the rows twice.
		passenger_layout.removeAllViews();
		if (contrast.getPeoples() == null) {
			return;
		}
		for (FlightEndorseContrast.Peoples people : contrast.getPeoples()) {
			View v = getLayoutInflater().inflate(R.layout.flight_refund_endorse_passenger_layout, null);
			((ImageView) v.findViewById(R.id.passenger_check)).setImageResource(ResourceUtil.getResourceTn(R.drawable.checked));
			setValueNoEmpty((TextView) v.findViewById(R.id.passenger_name), people.getName());
			setValueNoEmpty((TextView) v.findViewById(R.id.passenger_type), FlightComms.setPassengerType(people.getType()));
			setValueNoEmpty((TextView) v.findViewById(R.id.passenger_id), people.getId());
			passenger_layout.addView(v);
		}
	}

	private static String join(List<String> list) {
		// A null list gives an empty string, and ids a and b give "a,b".
		return list == null ? "" : StringUtils.join(list, ",");
	}

	private void applyEndorse() {
		new WaitProgressDialog(this).startNetWork(true, new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				List<FlightEndorseContrast.FlightHD> hds = contrast.getFlightHDs();
				// The last segment supplies the new flight, cabin, policy, date and airports; the
				// order number and reason come from the contrast object, and the ids come from
				// DataCache.
				FlightEndorseContrast.FlightHD hd = hds.get(hds.size() - 1);
				FlightApplyEndorseRequest request = new FlightApplyEndorseRequest();
				request.setOrderNo(contrast.getOrderId());
				request.setPassengerId(join(DataCache.getPassengerId()));
				request.setFlightId(join(DataCache.getFlgihtid()));
				request.setChangeReason(contrast.getRefundReason());
				request.setQkey(DataCache.QKEY);
				request.setFlightNo(hd.getFno());
				request.setCabin(hd.getCab());
				request.setPolicyId(hd.getPid());
				request.setFlightDate(hd.getFromDatetime());
				request.setDeptCity(hd.getFromCity());
				request.setArrCity(hd.getToCity());
				return new RequestForJson().applyTicketEndorse(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				ApplyResponse response = PraseJson.getPraseResponse(json, ApplyResponse.class);
				// A null parse result means there is no usable response, and the NORESPONSE text
				// is shown.
				if (response == null) {
					showToast(NORESPONSE);
				} else if (response.getSts() == 0) {
					// On sts 0, change mode in DataCache is switched off and
					// FlightComms.endorseReSet is raised before the detail page opens with the new
					// change order id from rid; fromWhere 1 and pst "0" are passed as extras.
					DataCache.setEndorse(false);
					FlightComms.endorseReSet = true;
					Intent intent = new Intent(FlightEndorseContrastActivity.this, FlightEndorseOrderDetailActivity.class);
					intent.putExtra("orderId", response.getRid());
					intent.putExtra("fromWhere", 1);
					intent.putExtra("pst", "0");
					startActivity(intent);
				} else if (StringUtils.isNotBlank(response.getErm())) {
					new CustomDialog(context).setMessage(response.getErm()).setLeftButton("确定", null).show();
				} else {
					showToast("抱歉暂时无法申请改签");
				}
				return null;
			}
		});
	}
}
