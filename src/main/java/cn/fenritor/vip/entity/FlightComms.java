/*
 * Static helpers for the flight and train booking screens: they build a flight and cabin card
 * view, fetch stop-over and change/refund rules, match and submit approvals, cancel orders, load
 * travel standards and system parameters, collect train account input and turn status codes into
 * display labels. Most network methods pass a RequestCallBackImpl to WaitProgressDialog. Its
 * onRequest builds a request object, serialises it with toXML() and calls RequestForJson. Its
 * onSuccess parses the returned text and reports back through a RuleImpl, ResultImpl or
 * TrainAccountImp callback, a dialog or a toast. Public static fields hold state that other
 * screens read: APPORVE and APPORVEID from setApprovalRule, response from getPersonData, and the
 * three reset flags from cancelOrder.
 */
package cn.fenritor.vip.entity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.datasort.SortUtil;
import cn.fenritor.vip.flight.bean.FlightOrderDetailResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.bean.FlightStopOverResponse;
import cn.fenritor.vip.flight.bean.TgqResponse;
import cn.fenritor.vip.flight.request.FlightOrderCancelRequest;
import cn.fenritor.vip.flight.request.FlightStopOverRequest;
import cn.fenritor.vip.flight.request.TgqRequest;
import cn.fenritor.vip.flight.ui.FlightActivityManger;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ApprovalRuleRequest;
import cn.fenritor.vip.ui.request.ApproveOrderRequest;
import cn.fenritor.vip.ui.request.ApproveRequest;
import cn.fenritor.vip.ui.request.ParaCompsRequest;
import cn.fenritor.vip.ui.request.QueryTravelStandardsRequset;
import cn.fenritor.vip.ui.response.ApprovalRuleMx;
import cn.fenritor.vip.ui.response.ApprovalRuleResponse;
import cn.fenritor.vip.ui.response.ParaCompsResponse;
import cn.fenritor.vip.ui.response.ParaCompsResponse.ParaComp;
import cn.fenritor.vip.ui.response.ParaCompsResponse.ParaComp.Pa;
import cn.fenritor.vip.ui.response.QueryTravelStandardsResponse;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.InputSystemUtils;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

@SuppressWarnings("deprecation")
public class FlightComms {
	
	public static final String FLIGHT_LOG = "/VETRIP/FLIGHT_LOG.txt";
	/**
	 * Approval chain text in the form "订单由 ... 审批". setApprovalRule replaces it only when a rule
	 * with approvers comes back, so otherwise it keeps the text from the last match.
	 */
	public static String APPORVE = "";
	/**
	 * Holds the latest travel-standards result. getPersonData swaps in an empty object before it
	 * sends the request, so code that reads this before the callback fires sees an empty response,
	 * not null.
	 */
	public static QueryTravelStandardsResponse response;
	/**
	 * Cleared to "" each time an approval-rule response arrives. It is then set to getRli() of the
	 * first rule, if there is one, and passed to RuleImpl.onResult.
	 */
	public static String APPORVEID = "";
	/** 机票列表搜索结果条数 */
	public static int FLIGHT_ORDERLIST_COUNT = 20;
	/**
	 * Built lazily by getFlightOrderMap. One map holds both directions, label to code and code to
	 * label.
	 */
	public static Map<String, String> FlightOrderMap = null;
	public static Map<String, String> FlightReturnOrderMap = null;
	/**
	 * These three flags are set to true by cancelOrder for business types 1, 2 and 3. Nothing in
	 * this class resets them to false.
	 */
	public static boolean normalReSet = false;
	public static boolean refundReSet = false;
	public static boolean endorseReSet = false;
	/**
	 * Parallel to FlightOrderCode: the label at index i goes with the code at index i. Both arrays
	 * must stay the same length, because the map builder loops over this array's length.
	 */
	public static String[] FlightOrderValue = { "不限", "申请中", "未审批", "审批中", "已订座", "已出票", "已取消" };
	public static String[] FlightOrderCode = { "", "A", "0", "1", "2", "3", "4" };
	/**
	 * Parallel to FlightReturnOrderCode in the same index-for-index way. getRefundStatus returns
	 * the same labels for codes "0" to "4".
	 */
	public static String[] FlightReturnOrderValue = { "不限", "已申请", "待确认", "办理中", "已办理", "已取消" };
	public static String[] FlightReturnOrderCode = { "", "0", "1", "2", "3", "4" };
	/**
	 * Default departure and arrival city codes. getPersonData uses them when shared preferences
	 * have no saved flight_fromCode/flight_toCode pair.
	 */
	public static String START_CITY = "WUH";
	public static String TO_CITY = "PEK";
	/**
	 * Both dates are worked out once, when the class loads. END_DATE is today's date and
	 * START_DATE is 365 days before it, through getNextDay with "-365". They do not move forward
	 * while the process keeps running.
	 */
	public static String END_DATE = VeDate.getStringDateShort(); // 结束日期
	public static String START_DATE = VeDate.getNextDay(END_DATE, "-365");
	public static int num=0;
	/**
	 * Builds the map on first use by adding each pair twice. For example, index 4 puts "已订座"→"2"
	 * and "2"→"已订座". No label is the same as any code, so the two directions never overwrite each
	 * other. The blank code "" maps to "不限".
	 */
	public static Map<String, String> getFlightOrderMap() {
		if (FlightOrderMap == null) {
			FlightOrderMap = new HashMap<String, String>();
			for (int i = 0; i < FlightComms.FlightOrderValue.length; i++) {
				FlightOrderMap.put(FlightOrderValue[i], FlightOrderCode[i]);
				FlightOrderMap.put(FlightOrderCode[i], FlightOrderValue[i]);
			}
		}
		return FlightOrderMap;
	}

	/**
	 * Same two-way lazy build for refund statuses, e.g. "3"↔"已办理" and ""↔"不限".
	 */
	public static Map<String, String> getFlightReturnOrderMap() {
		if (FlightReturnOrderMap == null) {
			FlightReturnOrderMap = new HashMap<String, String>();
			for (int i = 0; i < FlightComms.FlightReturnOrderValue.length; i++) {
				FlightReturnOrderMap.put(FlightReturnOrderValue[i], FlightReturnOrderCode[i]);
				FlightReturnOrderMap.put(FlightReturnOrderCode[i], FlightReturnOrderValue[i]);
			}
		}
		return FlightReturnOrderMap;
	}

	/**
	 * Replaces the cached map. Passing null makes the next getFlightReturnOrderMap call rebuild it
	 * from the arrays.
	 */
	public static void setFlightReturnOrderMap(Map<String, String> flightReturnOrderMap) {
		FlightReturnOrderMap = flightReturnOrderMap;
	}

	/**
	 * Inflates a flight card and fills it from flightData. A null flightData returns the bare
	 * inflated layout. The cabinType argument picks which sections show: 0 shows linearLayout3 and
	 * linearLayout4, 1 hides linearLayout3, 2 hides linearLayout4, and any other value hides both.
	 * getArt() and getCad() are read without null checks, so both must be set.
	 */
	public static View setFlightCabinValue(final FlightData flightData, int cabinType, final Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.flight_cabin_info_layout, null);
		if (flightData != null) {
			TextView stopover = (TextView) view.findViewById(R.id.stopover);
			TextView hkgsname = (TextView) view.findViewById(R.id.hkgsname);
			TextView flightno = (TextView) view.findViewById(R.id.flightno);
			TextView flighttype = (TextView) view.findViewById(R.id.flighttype);
			ImageView flight_icon = (ImageView) view.findViewById(R.id.flight_icon);
			TextView airport1 = (TextView) view.findViewById(R.id.airport1);
			TextView airport2 = (TextView) view.findViewById(R.id.airport2);
			TextView time1 = (TextView) view.findViewById(R.id.time1);
			TextView time2 = (TextView) view.findViewById(R.id.time2);
			TextView cabin_info_date1 = (TextView) view.findViewById(R.id.cabin_info_date1);
			TextView cabin_info_date2 = (TextView) view.findViewById(R.id.cabin_info_date2);
			TextView flyTime = (TextView) view.findViewById(R.id.flyTime);
			TextView jjry = (TextView) view.findViewById(R.id.jjry);
			TextView zdl = (TextView) view.findViewById(R.id.zdl);
			TextView food = (TextView) view.findViewById(R.id.food);
			TextView cabin = (TextView) view.findViewById(R.id.cabin);
			TextView price = (TextView) view.findViewById(R.id.price);
			TextView tgq = (TextView) view.findViewById(R.id.tgq);// 退改签
			LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.linearLayout4);
			LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout3);
			ImageView planeicon = (ImageView)view.findViewById(R.id.imageView1);
			planeicon.setImageResource(ResourceUtil.getResourceTn(R.drawable.plane_18));
			time1.setTextColor(context.getResources().getColor(ResourceUtil.getResourceTn(R.color.light_green2)));
			time2.setTextColor(context.getResources().getColor(ResourceUtil.getResourceTn(R.color.light_green2)));
			jjry.setTextColor(context.getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
			price.setTextColor(context.getResources().getColor(ResourceUtil.getResource(R.color.oranges_)));
			tgq.setTextColor(context.getResources().getColor(ResourceUtil.getResourceTn(R.color.deep_blue)));

			// Needs at least two characters, because the first two form the drawable name
			// "air_line_" + prefix. If the lookup returns id 0 (no such resource), the icon is
			// cleared. The flight number is only written inside this branch.
			if (StringUtils.isNotBlank(flightData.getAiw()) && flightData.getAiw().length() > 1) {
				int id = CommonUtil.getResourceName("air_line_" + flightData.getAiw().substring(0, 2));
				if (id != 0) {
					Bitmap img = BitmapFactory.decodeResource(context.getResources(), id);
					flight_icon.setImageBitmap(img);
				} else {
					flight_icon.setImageBitmap(null);
				}

				// When the logo table has rows for this value, the first row's name goes into
				// hkgsname. Otherwise the layout's default text stays.
				if (FlightCityDao.queryLogoInfo(flightData.getAiw()).size() > 0) {
					FlightLogoInfo start = new FlightLogoInfo();
					start = FlightCityDao.queryLogoInfo(flightData.getAiw()).get(0);
					setValueNoEmpty(hkgsname, start.getName());
				}
				flightno.setText("|" + flightData.getFln());
			}

			/**
			 * 机型
			 */
			if (StringUtils.isNotBlank(flightData.getFlm())) {
				flighttype.setText("|机型" + flightData.getFlm());
			}

			/**
			 * 准点率
			 */
			if (flightData.getZdl() > 0) {
				// getZdl() is scaled by 100, passed through Arith.round with scale 0 and cast to
				// int. For example, 0.87 becomes 87 and the label reads "准点率:87%". A value of 0 or
				// less leaves the label untouched.
				zdl.setText("准点率:" + (int) Arith.round(flightData.getZdl() * 100, 0) + "%");
			}

			/**
			 * 经停
			 */
			if ("1".equals(flightData.getStp())) {
				stopover.setVisibility(View.VISIBLE);
				stopover.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getStopOver(context, flightData);
					}
				});
			}
			AirPort start;
			// The departure label is the first matching airport's name, with getDtm() appended
			// when that is not blank. If no airport matches, the label keeps its layout text. The
			// arrival block below works the same way with getArc() and getAtm().
			if (FlightCityDao.queryAirport(flightData.getDpc()).size() > 0) {
				start = new AirPort();
				start = FlightCityDao.queryAirport(flightData.getDpc()).get(0);
				if (StringUtils.isNotBlank(flightData.getDtm())) {
					setValueNoEmpty(airport1, start.getName() + flightData.getDtm());
				} else {
					setValueNoEmpty(airport1, start.getName());
				}
			}
			AirPort end;
			if (FlightCityDao.queryAirport(flightData.getArc()).size() > 0) {
				end = new AirPort();
				end = FlightCityDao.queryAirport(flightData.getArc()).get(0);
				if (StringUtils.isNotBlank(flightData.getAtm())) {
					setValueNoEmpty(airport2, end.getName() + flightData.getAtm());
				} else {
					setValueNoEmpty(airport2, end.getName());
				}
			}
			String dates  = flightData.getDpd();
			setValueNoEmpty(time1, flightData.getDpt());
			// An arrival time may carry a day offset after "+". The backslash is needed because
			// "+" is a regex quantifier. For example, "08:05+1" shows "08:05次日" and moves the
			// arrival date to getNextDay(dpd, "1"). With no "+", the whole string is shown.
			String[] tempstr = flightData.getArt().split("\\+");
			if (tempstr != null && tempstr.length > 1) {
				time2.setText(tempstr[0] + "次日");
				dates = VeDate.getNextDay(dates, tempstr[1]);
			} else {
				time2.setText(tempstr[0]);
			}
			Log.e("", "flightData.getDpd()==---==" + flightData.getDpd());
			// The departure date always comes from getDpd(). The arrival date uses the value
			// shifted above, so an overnight flight shows the next day.
			setValueNoEmpty(cabin_info_date1, CommonUtil.getHotelDate(flightData.getDpd(), false));
			setValueNoEmpty(cabin_info_date2, CommonUtil.getHotelDate(dates, false));

			if (StringUtils.isNotBlank(flightData.getFyt())) {
				// Flight time is expected as hours:minutes. For example, "2:15" becomes
				// "飞行2小时15分钟". A value with no colon leaves the label as it was.
				String[] flytimes = flightData.getFyt().split(":");
				if (flytimes.length > 1) {
					flyTime.setText("飞行" + flytimes[0] + "小时" + flytimes[1] + "分钟");
				}
			}
			if (cabinType == 0 || cabinType == 1) {
				if (cabinType == 1) {
					linearLayout3.setVisibility(View.GONE);
				}
				linearLayout4.setVisibility(View.VISIBLE);
			} else if (cabinType == 2) {
				linearLayout4.setVisibility(View.GONE);
			} else {
				linearLayout3.setVisibility(View.GONE);
				linearLayout4.setVisibility(View.GONE);
				// Only in the "other" cabinType case, and only when there is no flight time, is
				// the cabin class written here. The cabin block below overwrites it in every case.
				if (StringUtils.isBlank(flightData.getFyt())) {
					if (StringUtils.isNotBlank(flightData.getCad().getCab())) {
						setValueNoEmpty(cabin, flightData.getCad().getCab() + "舱");
					}
				}

			}
			jjry.setText("¥" + flightData.getAif() + "/¥" + flightData.getFut());
			// The cabin label prefers getCan(). Without it, the label falls back to getCab() +
			// "舱". When getDis() is greater than 0, the discount text from
			// FormatUtils.contror_discount_show is appended.
			if (StringUtils.isNotBlank(flightData.getCad().getCan())) {
				if (flightData.getCad().getDis() > 0) {
					setValueNoEmpty(cabin,
							flightData.getCad().getCan() + FormatUtils.contror_discount_show(flightData.getCad().getDis()));
				} else {
					setValueNoEmpty(cabin, flightData.getCad().getCan());
				}
			} else {
				if (flightData.getCad().getDis() > 0) {
					setValueNoEmpty(cabin, flightData.getCad().getCab() + "舱"
							+ FormatUtils.contror_discount_show(flightData.getCad().getDis()));
				} else {
					setValueNoEmpty(cabin, flightData.getCad().getCab() + "舱");
				}

			}
			// Price is only written when it is positive. A zero or negative price leaves the
			// layout's default text.
			if (flightData.getCad().getPri() > 0) {
				price.setText("¥" + FormatUtils.formatPrice(flightData.getCad().getPri()));

			}
			// If the cabin already carries getNot() text, the change/refund dialog opens at once
			// with no request. Otherwise getTGQ fetches the rules.
			tgq.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (StringUtils.isNotBlank(flightData.getCad().getNot())) {
						DialogUtils.showTGQDialog(flightData.getCad().getNot(), flightData.getCad().getFrk(),
								flightData.getCad().getSfb(), context);
					} else {
						getTGQ(context, flightData.getCad());
					}
				}
			});
			food.setText(getMealZn(flightData.getMea()));
		}
		return view;
	}

	/*
	 * 
	 * 获取经停
	 */
	static FlightStopOverResponse stopOverResponse;

	/**
	 * Requests the stop list for this flight, keyed by flight number, departure and arrival city
	 * codes, and departure date. It shows the stop-over dialog only when the parsed list is
	 * non-empty. An unparsable reply is only logged.
	 */
	public static void getStopOver(final Context context, final FlightData flightData) {
		WaitProgressDialog progressDialog = new WaitProgressDialog(context,true);
		progressDialog.startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				stopOverResponse = PraseJson.getPraseResponse(result, FlightStopOverResponse.class);
				if (stopOverResponse != null) {
					if (stopOverResponse.getStps() != null && !stopOverResponse.getStps().isEmpty()) {
						DialogUtils.ShowStopOverDialog(context, stopOverResponse.getStps());
					}
				} else {
					Log.e("", "经停接口异常");
				}
				return null;
			}

			@Override
			public String onRequest() {
				FlightStopOverRequest request = new FlightStopOverRequest();
				request.setHbh(flightData.getFln());
				request.setCfcity(flightData.getDpc());
				request.setDdcity(flightData.getArc());
				request.setDate(flightData.getDpd());
				return new RequestForJson().getStopover(request.toXML());
			}
		});
	}

	/**
	 * Fetches change/refund rules for one cabin. Every successful reply opens a dialog: the
	 * server's getNte() text when it is present, otherwise the cabin's own getNsp() text, with the
	 * cabin's getFrk()/getSfb() as fallbacks.
	 */
	public static void getTGQ(final Context context, final Cad cad) {
		final RequestForJson remarkRequest = new RequestForJson();
		WaitProgressDialog progressDialog = new WaitProgressDialog(context,true);
		progressDialog.startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				TgqResponse tgqResponse = PraseJson.getPraseResponse(result, TgqResponse.class, "res");
				if (tgqResponse != null && StringUtils.isNotBlank(tgqResponse.getNte())) {
					DialogUtils.showTGQDialog(tgqResponse.getNte(), tgqResponse.getFrk(), cad.getSfb(), context);
				} else {
					DialogUtils.showTGQDialog(cad.getNsp(), cad.getFrk(), cad.getSfb(), context);
				}
				return null;
			}

			@Override
			public String onRequest() {
				TgqRequest request = new TgqRequest();
				request.setPolicyId(cad.getPid());
				request.setSeatClass(cad.getCab());
				request.setQkey(DataCache.QKEY);
				// When DataCache reports range type 1 and type 1, the request switches to HKEY and
				// the flight from getFlightDatas(). Otherwise it keeps QKEY and the flight from
				// getFlightData().
				if (DataCache.getRangType() == 1 && DataCache.getTypes() == 1) {
					request.setQkey(DataCache.HKEY);
					request.setFlightNo(DataCache.getFlightDatas().getFln());
				} else {
					request.setFlightNo(DataCache.getFlightData().getFln());
				}
				Log.i("", request.toXML());
				return remarkRequest.getRemarkString(request.toXML());
			}
		});
	}

	/***
	 * 
	 * @Description : 匹配审批规则
	 */
	public static void setApprovalRule(final Context context, final TextView tv, final String str, final String empId,
			final String qxId, final String wb, final String type, final RuleImpl impl) {
		// Runs without a progress dialog. Every time onSuccess runs, impl (if given) gets
		// APPORVEID, which is "" when no rule matched or the reply was blank, unparsable or had a
		// non-zero getSts().
		WaitProgressDialog progressDialog = new WaitProgressDialog(context);
		progressDialog.startNetWorkNoDialog(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				APPORVEID = "";
				if (StringUtils.isNotBlank(result)) {
					ApprovalRuleResponse approvalruleresponse = PraseJson.getPraseResponse(result, ApprovalRuleResponse.class);
					if (approvalruleresponse != null && approvalruleresponse.getSts() == 0) {
						if (approvalruleresponse != null && approvalruleresponse.getArs() != null
								&& approvalruleresponse.getArs().getArl() != null
								&& approvalruleresponse.getArs().getArl().size() > 0) {
							// Builds the approver chain from the first rule's approvers after
							// SortUtil.sortZj. Approvers with the same getAlv() are joined by "、",
							// and a change of level starts a new step with "→". For example, A(1),
							// B(1), C(2) gives "A、" then "A、B、", and at C the trailing "、" is
							// dropped and "→C" is added, giving "A、B→C".
							StringBuffer buffer = new StringBuffer();
							ApprovalRuleMx ruleMx = approvalruleresponse.getArs().getArl().get(0);
							APPORVEID = ruleMx.getRli();
							Log.v("", "APPORVEID=" + APPORVEID);
							SortUtil.sortZj(ruleMx.getAps().getApr(), 1);	
							for (int i = 0; i < ruleMx.getAps().getApr().size(); i++) {
								Log.d("", ruleMx.getAps().getApr().get(i).getEpn());
								String ep;
								if (i == 0) {
									ep = ruleMx.getAps().getApr().get(i).getEpn();
									if (i != ruleMx.getAps().getApr().size() - 1) {
										ep += "、";
									}
								} else {
									String temp = ruleMx.getAps().getApr().get(i - 1).getAlv();
									if (!temp.equals(ruleMx.getAps().getApr().get(i).getAlv())) {
										// Removes the "、" added after the previous approver. That
										// separator is always there, because index i-1 is never
										// the last index.
										String aperm = buffer.toString().substring(0, buffer.toString().length() - 1);
										buffer = new StringBuffer();
										buffer.append(aperm);
										ep = "→" + ruleMx.getAps().getApr().get(i).getEpn();
										if (i != ruleMx.getAps().getApr().size() - 1) {
											ep += "、";
										}
									} else {
										ep = ruleMx.getAps().getApr().get(i).getEpn();
										if (i != ruleMx.getAps().getApr().size() - 1) {
											ep += "、";
										}
									}
								}
								buffer.append(ep);
							}

							APPORVE = "订单由 " + buffer.toString() + " 审批";
							Log.v("", APPORVE);
							SetViewUtils.setView(tv, APPORVE);
						}

					}
				}
				// The callback runs whether or not a chain was built, so callers must handle an
				// empty rule id.
				if (impl != null) {
					impl.onResult(APPORVEID);
				}
				return null;
			}

			@Override
			public String onRequest() {
				ApprovalRuleRequest reqeust = new ApprovalRuleRequest();
				// A blank employee id is sent as "". A qxId of "-1" sends an empty rule id. A
				// blank qxId, wb or type leaves that field unset.
				if (StringUtils.isNotBlank(empId)) {
					reqeust.setEmployeeId(empId);
				} else {
					reqeust.setEmployeeId("");
				}
				if (StringUtils.isNotBlank(qxId)) {
					if("-1".equals(qxId)){
						reqeust.setRuleId("");
					}else{
						reqeust.setRuleId(qxId);
					}
				}
				if (StringUtils.isNotBlank(wb)) {
					reqeust.setSfwb(wb);
				}
				if (StringUtils.isNotBlank(type)) {
					reqeust.setYwlx(type);
				}

				return new RequestForJson().getApprovalRule(reqeust.toXML());
			}
		});

	}

	/***
	 * 
	 * @Description : 送审接口
	 */
	public static void sendApporve(final String OrderId, final String type, final Context context,
			final ResultImpl resultImpl) {
		// Submits an order for approval with approve way "ALL". Only a getSts() of 0 reaches
		// resultImpl, with true. Failures show the server's getErm() or a fallback toast and never
		// call the callback. resultImpl must therefore be non-null for the success path.
		final ApproveRequest request = new ApproveRequest();
		request.setOrderNo(OrderId);
		request.setOrderType(type);
		request.setApproveWay("ALL");
		WaitProgressDialog progressDialog = new WaitProgressDialog(context);
		progressDialog.startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				Response response = PraseJson.getPraseResponse(result, Response.class);
				if (response != null) {
					if (response.getSts() == 0) {
						resultImpl.onResult(true);
					} else {
						if (StringUtils.isNotBlank(response.getErm())) {
							ToastUtils.ToastNoRepeat(context, response.getErm());
						} else {
							ToastUtils.ToastNoRepeat(context, "抱歉，送审失败");
						}
					}
				} else {
					ToastUtils.ToastNoRepeat(context, "服务器未响应");
				}
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().senApprove(request.toXML());
			}
		});
	}

	/**
	 * 
	 * @Description : 通过/不通过接口
	 */
	public static void approveOrder(final Context context, final boolean yesOrno, final ResultImpl resultImpl,
			final String type, final String oderId) {
		// Sends an approve ("1") or reject ("0") decision. The approver number is only set when
		// the cached employee has a non-blank getEno(). Approving shows a confirm message.
		// Rejecting replaces the dialog body with a text-entry layout that has its own
		// queding/quxiao buttons.
		final ApproveOrderRequest request = new ApproveOrderRequest();
		request.setAprvStatus(yesOrno ? "1" : "0");
		request.setOrderType(type);
		request.setOrderNo(oderId);
		if (StringUtils.isNotBlank(DataCache.getEmp().getEno())) {
			request.setApproverNo(DataCache.getEmp().getEno());
		}
		final CustomDialog customDialog = new CustomDialog(context);

		if (yesOrno) {
			customDialog.setMessage("您的审批结果是【通过】");
		} else {
			customDialog.setContentView(R.layout.itme_editext);
			final EditText editText = (EditText) customDialog.findViewById(R.id.eit);
			InputSystemUtils.KeyBoard(editText, "open");
			customDialog.findViewById(R.id.queding).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
					// 审批意见在确认时读取
					request.setAprvContent(editText.getText().toString());
					WaitProgressDialog progressDialog = new WaitProgressDialog(context);
					progressDialog.startNetWork(new RequestCallBackImpl() {
						@Override
						public String onSuccess(String result) {
							Response response = PraseJson.getPraseResponse(result, Response.class);
							if (response != null) {
								if (response.getSts() == 0) {
									if (yesOrno) {
										ToastUtils.ToastNoRepeat(context, "审批通过");
									} else {
										ToastUtils.ToastNoRepeat(context, "审批不通过");
									}
									resultImpl.onResult(true);
								} else {
									if (StringUtils.isNotBlank(response.getErm())) {
										// A non-blank server error is handed back as onSuccess's
										// return value instead of being shown here. A blank error
										// gets the fixed toast.
										return response.getErm();
									} else {
										ToastUtils.ToastNoRepeat(context, "抱歉，送审失败");
									}
								}
							} else {
								ToastUtils.ToastNoRepeat(context, "服务器未响应");
							}
							return null;
						}

						@Override
						public String onRequest() {
							return new RequestForJson().approveOrder(request.toXML());
						}
					}, "1");
				}
			});
			customDialog.findViewById(R.id.quxiao).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
					InputSystemUtils.ShowKeyboard(v);
				}
			});
		}
		// This shared button sends the request as it is at that moment. aprvContent is only filled
		// by the queding handler above.
		customDialog.setLeftButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				WaitProgressDialog progressDialog = new WaitProgressDialog(context);
				progressDialog.startNetWork(new RequestCallBackImpl() {
					@Override
					public String onSuccess(String result) {
						Response response = PraseJson.getPraseResponse(result, Response.class);
						if (response != null) {
							if (response.getSts() == 0) {
								if (yesOrno) {
									ToastUtils.ToastNoRepeat(context, "审批通过");
								} else {
									ToastUtils.ToastNoRepeat(context, "审批不通过");
								}
								resultImpl.onResult(true);
							} else {
								if (!StringUtils.isBlank(response.getErm())) {
									return response.getErm();
								} else {
									ToastUtils.ToastNoRepeat(context, "抱歉，送审失败");
								}
							}
						} else {
							ToastUtils.ToastNoRepeat(context, "服务器未响应");
						}
						return null;
					}

					@Override
					public String onRequest() {
						return new RequestForJson().approveOrder(request.toXML());
					}
				}, "1");
			}
		});
		customDialog.setRightButton("取消", null);
		customDialog.showDialog();
	}

	/**
	 * call back
	 * 
	 */
	public interface RuleImpl {
		/**
		 * Receives APPORVEID: the first matched rule's getRli(), or "" when nothing matched.
		 */
		public void onResult(String rlId);
	}

	/**
	 * call back
	 * 
	 */
	public interface ResultImpl {
		/**
		 * Called with true only on success. The methods in this class report failures through
		 * toasts, not with false, except getPersonData and showDialogs.
		 */
		public void onResult(boolean isSuccess);
	}

	/*
	 * 
	 * 取消
	 */
	public static void cancelFlightOrder(final Context context, String info, final int type, final String orderId,
			final ResultImpl resultImpl, final boolean dialog) {
		// Asks for confirmation with the given message. On "确定" it dismisses and hands the type,
		// order id and callback to cancelOrder.
		final CustomDialog candelDialog = new CustomDialog(context);
		candelDialog.setMessage(info).setLeftButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				candelDialog.dismiss();
				cancelOrder(context, orderId, type, orderId, resultImpl, dialog);
			}
		}).setRightButton("取消", null).showDialog();
	}

	/**
	 * Sends the cancel request, using the dialog flag to choose the progress-dialog mode. context
	 * is cast to BaseAcitivty for every toast, so it must be one.
	 */
	public static void cancelOrder(final Context context, String info, final int type, final String orderId, final ResultImpl resultImpl, boolean dialog) {
		WaitProgressDialog progressDialog = new WaitProgressDialog(context);
		progressDialog.startNetWork(dialog, new RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				FlightOrderDetailResponse cancelResponse = PraseJson.getPraseResponse(result, FlightOrderDetailResponse.class);
				if (cancelResponse != null) {
					if (cancelResponse.getSts() == 0) {
						if (resultImpl != null) {
							resultImpl.onResult(true);
						}
						((BaseAcitivty) context).showToast("已取消");
						// After a successful cancel, the matching reset flag is raised: 1 normal,
						// 2 refund, 3 endorse. Other type values set nothing.
						if (type == 1) {
							normalReSet = true;
						} else if (type == 2) {
							refundReSet = true;
						} else if (type == 3) {
							endorseReSet = true;
						}
					} else {
						if (StringUtils.isNotBlank(cancelResponse.getErm())) {
                            ((BaseAcitivty)context).showToast(cancelResponse.getErm());
						} else {
                            ((BaseAcitivty)context).showToast("抱歉暂时无法取消");
						}
					}
				} else {
                    ((BaseAcitivty)context).showToast("服务器未响应");
				}
				return null;
			}

			@Override
			public String onRequest() {
				FlightOrderCancelRequest request = new FlightOrderCancelRequest();
				request.setBusinessType(String.valueOf(type));
				request.setOrderID(orderId);
				Log.v("", request.toXML());
				return new RequestForJson().cancelTicketOrder(request.toXML());
			}
		});
	}

	/**
	 * Loads travel standards into the static response field. A blank reply makes no callback.
	 * Otherwise resultImpl gets true when parsing succeeds and false when it returns null, so
	 * resultImpl must be non-null.
	 */
	public static void getPersonData(final Context context, final String loginid, final int businesstype, final ResultImpl resultImpl) {
		response = new QueryTravelStandardsResponse();
		WaitProgressDialog progressDialog = new WaitProgressDialog(context);
		progressDialog.startNetWork(false, new RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				if (StringUtils.isNotBlank(result)) {
					response = PraseUtils.parseJson(result, QueryTravelStandardsResponse.class);
					if (response != null) {
						resultImpl.onResult(true);
					} else {
						resultImpl.onResult(false);
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				QueryTravelStandardsRequset reqeust = new QueryTravelStandardsRequset();
				// A blank login id, or the literal text "null", is sent as the placeholder
				// "loginUserId".
				if (StringUtils.isNotBlank(loginid) && !"null".equals(loginid)) {
					reqeust.setLoginUserId(loginid);
				} else {
					reqeust.setLoginUserId("loginUserId");
				}
				reqeust.setBusinessType(String.valueOf(businesstype));
				// Only business type 1 sends cities. It uses the saved from/to codes when both are
				// non-blank, otherwise START_CITY and TO_CITY.
				if (businesstype == 1) {
					if (StringUtils.isNotBlank(SharedPreferencesUtils.get("flight_fromCode"))
							&& StringUtils.isNotBlank(SharedPreferencesUtils.get("flight_toCode"))) {
						reqeust.setDepartCity(SharedPreferencesUtils.get("flight_fromCode"));
						reqeust.setArrivalCity(SharedPreferencesUtils.get("flight_toCode"));
					} else {
						reqeust.setDepartCity(START_CITY); /** 搜索时起飞城市 */
						reqeust.setArrivalCity(TO_CITY);
					}
				}
				return new RequestForJson().queryTravelStandards(reqeust.toXML());
			}
		});
	}

	/**
	 * Returns false when there is no cached employee or getIsb() is blank or "否". Otherwise it
	 * returns true only when getBrg() is non-blank.
	 */
	public static boolean isReservation() {
		if (DataCache.getEmp() == null || StringUtils.isBlank(DataCache.getEmp().getIsb())
				|| "否".equals(DataCache.getEmp().getIsb())) {
			return false;
		} else {
			return StringUtils.isNotBlank(DataCache.getEmp().getBrg());
		}
	}

	/**
	 * On confirm, every activity tracked by FlightActivityManger is removed. Cancel just closes
	 * the dialog.
	 */
	public static void goIndex(final Context context, String info) {
		CustomDialog c = new CustomDialog(context);
		c.setMessage(info);
		c.setLeftButton("确定", new View.OnClickListener() {
			public void onClick(View v) {
				FlightActivityManger.getInstance().removeAllActivity();
			}
		});
		c.setRightButton("取消", null);
		c.showDialog();
	}

	/**
	 * Sets non-blank text. An empty string clears the view. null or whitespace-only input leaves
	 * the current text as it is.
	 */
	public static void setValueNoEmpty(final TextView tv, final String str) {
		if (StringUtils.isNotBlank(str)) {
			tv.setText(str);
		} else if ("null".equals(str) || "".equals(str)) {
			tv.setText("");
		}

	}

	/**
	 * Applies a color-state-list resource, so state-dependent colors (pressed, disabled) carry
	 * over. The color is only applied when the lookup returns non-null.
	 */
	public static void setTextColor(final TextView tv, int colorid) {
		Resources resource = tv.getContext().getResources();
		ColorStateList csl = resource.getColorStateList(colorid);
		if (csl != null) {
			tv.setTextColor(csl);
		}
	}

	/**
	 * 
	 * @Description : 获取保险数
	 */
	public static int checkIns(Cad cad2) {
		// Insurance count is 0 unless DataCache has insurance infos. Then it is getBxs() parsed as
		// an int and capped at 2, so "3" gives 2. A non-numeric getBxs() throws
		// NumberFormatException.
		int n = 0;
		if (DataCache.getInsuranceInfos() != null && !DataCache.getInsuranceInfos().isEmpty()) {
			if (StringUtils.isNotBlank(cad2.getBxs())) {
				n = n + Integer.parseInt(cad2.getBxs());
			}
			if (n > 2) {
				n = 2;
			}
		}
		return n;
	}

	/**
	 * Maps passenger type "1", "2" and "3" to one-character labels. Anything else, including null,
	 * gives "".
	 */
	public static String setPassengerType(String s) {
		String p = "";
		if ("1".equals(s)) {
			p = "成";
		} else if ("2".equals(s)) {
			p = "儿";
		} else if ("3".equals(s)) {
			p = "婴";
		}
		return p;
	}



	/**
	 * Case-sensitive single-letter meal codes. A blank or unknown code gives "无餐".
	 */
	public static String getMealZn(String meal) {
		String res = "无餐";
		if (StringUtils.isBlank(meal)) {
			res = "无餐";
		} else {
			if (meal.equals("B")) {
				res = "早餐";
			} else if (meal.equals("C")) {
				res = "快餐";
			} else if (meal.equals("D")) {
				res = "正餐";
			} else if (meal.equals("M")) {
				res = "餐食";
			} else if (meal.equals("S")) {
				res="小吃";
			} else if (meal.equals("L")) {
				res="午餐";
			} else if (meal.equals("O")) {
				res="冷食餐";
			}else {
				res = "无餐";
			}
		}

		return res;
	}

	/**
	 * Maps cabin codes "0" to "9" to labels. Any other value gives "".
	 */
	public static String getCabinType(String cabinType) {
		String res = "";
		if("0".equals(cabinType)){
			res = "经济舱";
		}else if("1".equals(cabinType)){
			res = "单程特价舱";
		}else if("2".equals(cabinType)){
			res = "往返特价舱";
		}else if("3".equals(cabinType)){
			res = "联程特价舱";
		}else if("4".equals(cabinType)){
			res = "单程往返特价舱";
		}else if("5".equals(cabinType)){
			res = "单程联程特价舱";
		}else if("6".equals(cabinType)){
			res = "头等舱";
		}else if("7".equals(cabinType)){
			res = "公务舱";
		}else if("8".equals(cabinType)){
			res = "往返联程特价舱";
		}else if("9".equals(cabinType)){
			res = "非销售舱位";
		}
		
		return res;
	}	
	public static String getOrderStatus(String psn,String snb,String pst){
		String res = "";
		if("A".equals(psn)){
			res = "申请中";
		}else if("0".equals(psn)){
			// Status "0" depends on the submission count. NumberUtils.toInt turns a null or
			// non-numeric snb into 0, which gives "未审批". Any positive count gives "已送审".
			if(NumberUtils.toInt(snb, 0)>0){
				res = "已送审";
			}else{
				res = "未审批";
			}
		}else if("1".equals(psn)){
			res="审批中";
		}else if("2".equals(psn)){
			// Status "2" shows "待出票" when pst is non-blank and not "0", otherwise "已订座". Neither
			// "已送审" nor "待出票" is in FlightOrderValue.
			if(StringUtils.isNotBlank(pst)&&!"0".equals(pst)){
				res = "待出票";
			}else{
				res = "已订座";
			}
		}else if("3".equals(psn)){
			res = "已出票";
		}else if("4".equals(psn)){
			res = "已取消";
		}
		return res;
	}

	public static String getRefundStatus( String status) {
		String res = "";
		if("0".equals(status)){
			res = "已申请";
		}else if("1".equals(status)){
			res = "待确认";
		}else if("2".equals(status)){
			res = "办理中";
		}else if("3".equals(status)){
			res = "已办理";
		}else if("4".equals(status)){
			res = "已取消";
		}
		return res;
	}

	public static String getTravelType(String travelType) {
		String res = "";
		if("1".equals(travelType)){
			res = "因公";
		}else if("2".equals(travelType)){
			res = "因私";
		}
		return res;
	}

	/**
	 * Delivery code to label. getDeliverys is its exact inverse, so the two lists must change
	 * together.
	 */
	public static String getDelivery(String deliveryType) {
		String res = "";
		if("1".equals(deliveryType)){
			res = "无需配送";
		}else if("2".equals(deliveryType)){
			res = "市内配送";
		}else if("3".equals(deliveryType)){
			res = "市内自取";
		}else if("4".equals(deliveryType)){
			res = "机场取票";
		}else if("5".equals(deliveryType)){
			res = "邮寄行程单";
		}
		return res;
	}

	public static String getDeliverys(String deliveryType) {
		String res = "";
		if("无需配送".equals(deliveryType)){
			res = "1";
		}else if("市内配送".equals(deliveryType)){
			res = "2";
		}else if("市内自取".equals(deliveryType)){
			res = "3";
		}else if("机场取票".equals(deliveryType)){
			res = "4";
		}else if("邮寄行程单".equals(deliveryType)){
			res = "5";
		}
		return res;
	}

	/*
	 * time format 10:20
	 */
	public static int getMinutes(String picktime, String droptime) {
		// Returns picktime minus droptime in minutes. For example, "10:20" and "08:05" give
		// (10-8)*60+(20-5)=135. If picktime is earlier, the result is negative. Either time blank
		// gives 0, and a value with no ":" throws.
		int time = 0;
		if (StringUtils.isBlank(picktime) || StringUtils.isBlank(droptime)) {
			return time;
		}
		String tempstr[] = picktime.split(":");
		int hour = Integer.parseInt(tempstr[0]);
		int minute = Integer.parseInt(tempstr[1]);
		String temstr2[] = droptime.split(":");
		int hour2 = Integer.parseInt(temstr2[0]);
		int minutes2 = Integer.parseInt(temstr2[1]);
		return (hour - hour2) * 60 + (minute - minutes2);
	}

	/**
	 * Minutes since midnight. For example, "10:20" gives 620. Needs the hours:minutes form or it
	 * throws.
	 */
	public static int getMinute(String picktime) {
		String tempstr[] = picktime.split(":");
		int hour = Integer.parseInt(tempstr[0]);
		int minute = Integer.parseInt(tempstr[1]);
		return (hour * 60 + minute);
	}

	public static boolean isInHour(String time1, String time2, int hours) {
		int midtime = getMinute(time1);
		int endtime = getMinute(time2);
		// With d = mid − end, the two clauses reduce to −hours*60 < d < hours*60. For hours=2,
		// "10:00" against "11:30" (d=−90) is true, and "09:30" against "11:30" (d=−120) is false.
		// Times on either side of midnight are not wrapped.
		if (((midtime - (endtime - hours * 60)) > 0 && (midtime - (endtime - hours * 60)) <= hours * 60)
				|| (((endtime + hours * 60) - midtime) > 0 && ((endtime + hours * 60) - midtime) <= hours * 60)) {
			Log.v("", time1 + "在" + time2 + " " + hours + "小时内（包含2小时）");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true when itemdate is after today by getTwoDay. On the same day, it is true when
	 * getTwoHourD(itemtime, now) is positive. A blank date or an earlier day gives false, and any
	 * exception on the way gives true.
	 */
	public static boolean checkOrderTime(String itemdate, String itemtime) {
		boolean isSuccess = false;
		try {
			if (StringUtils.isNotBlank(itemdate)) {
				String destance = VeDate.getTwoDay(itemdate, VeDate.getStringDateShort());
				if (StringUtils.isNotBlank(destance)) {
					double poor = Double.parseDouble(StringUtils.trimToEmpty(destance));
					if (poor > 0) {
						isSuccess = true;
					} else {
						if (poor == 0) {
							double shichacheck = VeDate.getTwoHourD(itemtime, VeDate.getTimeHourMin());
							if (shichacheck > 0) {
								isSuccess = true;
							}
						} else {
							isSuccess = false;
						}
					}
				}
			}
		} catch (Exception e) {
			isSuccess = true;
			e.printStackTrace();
		}

		return isSuccess;
	}
	
	
	/**
	 * Shows the dialog first and then sets its custom view. The content width is the screen width
	 * minus getDimenT(60). A blank message keeps the layout's text. Touching outside closes it
	 * without a callback. The button dismisses it and then reports true.
	 */
	public static void showDialog(String message,final Context context,final ResultImpl resultImpl) {
		final CustomDialog selectDialog = new CustomDialog(context);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();

		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.show_timeout_dialog, null);
		//设置弹出框的大小
		LinearLayout.LayoutParams params = new LayoutParams(ScreenUtils.getScreenWidth()
				- ScreenUtils.getDimenT(60), LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		TextView message_tv = (TextView) ll.findViewById(R.id.tv_message);
		if(StringUtils.isNotBlank(message)){
			message_tv.setText(message);
		}

		Button sure = (Button) ll.findViewById(R.id.button1);
        sure.setBackgroundResource(ResourceUtil.getResourceHn(R.color.green_));
		sure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectDialog.dismiss();
				if(resultImpl!=null){
					resultImpl.onResult(true);
				}
			}
		});
		selectDialog.setCustomView(ll);
	}
	
	/**
	 * Two-button dialog with "确定"/"取消" used when the labels are blank. Left reports true and right
	 * reports false, each before dismissing. Touching outside does not close it.
	 */
	public static void showDialogs(String message,String leftbutton,String rightbutton,Context context,final  ResultImpl resultImpl){
		
		final CustomDialog c = new CustomDialog(context);
		c.setCanceledOnTouchOutside(false);
		c.setMessage(message);
		String button = "确定";
		if(StringUtils.isNotBlank(leftbutton)){
			button = leftbutton;
		}
		c.setLeftButton(button, new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resultImpl!=null){
					resultImpl.onResult(true);
				}
				c.dismiss();
			}
			}
		);
		button = "取消";
		if(StringUtils.isNotBlank(rightbutton)){
			button = rightbutton;
		}
		
		c.setRightButton(button, new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(resultImpl!=null){
							resultImpl.onResult(false);
						}
						c.dismiss();
					}
				});
		c.showDialog();
	
	}
	
	
	/**
	 * Builds one account/password row for each contact, or a single empty row when canList is null
	 * or empty. Passenger names show only when canEdit is set. The sure handler validates every
	 * row and passes back the contacts filled with the typed values. It does not dismiss the
	 * dialog itself.
	 */
	public static void showTrainAccount(Context context,boolean canEdit,final List<Contact> canList,TrainAccountImp callBack){
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setTitle("使用12306账号下单");
		dialog.showCloseIcon();
		final TrainAccountImp callback = callBack;
		View view = LayoutInflater.from(context).inflate(R.layout.train_account_dialog_layout, null);
		Button jumpBtn  =  (Button) view.findViewById(R.id.train_account_dialog_btn_jump);
		Button sureBtn  =  (Button) view.findViewById(R.id.train_account_dialog_btn_sure);
		TextView line    = (TextView) view.findViewById(R.id.train_account_dialog_line);
        jumpBtn.setBackgroundResource(ResourceUtil.getResource(R.drawable.background_tab));
        sureBtn.setBackgroundResource(ResourceUtil.getResource(R.drawable.background_tab));
        line.setBackgroundResource(ResourceUtil.getResourceTn(R.drawable.line_grays));
        ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.light_gray), context.getResources(), jumpBtn);
        ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.sea_blue), context.getResources(), sureBtn);
		dialog.setCustomView(view);
		final LinearLayout train_account_dialog_et_layout = (LinearLayout)view.findViewById(R.id.train_account_dialog_et_layout);
		TextView syn_btn = (TextView) view.findViewById(R.id.train_account_dialog_content_syn);
		int len = 1;
		if(canList!=null&&!canList.isEmpty()){
			len = canList.size();
		}
		// The sync button appears only when editing is allowed and there is more than one row to
		// copy into.
		SetViewUtils.setVisible(syn_btn,canEdit&&len>1);
		 for(int i=0;i<len;i++){
			 View itemView =  LayoutInflater.from(context).inflate(R.layout.train_put_account_item,null);
			 TextView train_account_item_name = (TextView) itemView.findViewById(R.id.train_account_item_name);
			ClearEditText account = (ClearEditText) itemView.findViewById(R.id.train_account_item_account_et);
			EditText password = (ClearEditText) itemView.findViewById(R.id.train_account_item_password_et);
			password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			train_account_dialog_et_layout.addView(itemView);
			// Only rows that have a matching contact are pre-filled. The single fallback row stays
			// blank.
			if(canList!=null&&canList.size()>i){
				Contact con = canList.get(i);
				SetViewUtils.setVisible(train_account_item_name, canEdit);
				SetViewUtils.setView(train_account_item_name, "乘客"+(i+1)+":"+con.getName());
				account.setText(con.getUsername());
				password.setText(con.getPassword());
			}
		 }
		 
		 // Sync first checks that row 0 has both values, then copies them into every other row.
		 syn_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkTrainSynInput(train_account_dialog_et_layout)){
					synpassager(train_account_dialog_et_layout);
				}
				
			}
		});
		 
			
		 view.findViewById(R.id.train_account_dialog_btn_jump).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							dialog.dismiss();
							callback.onJump();
					}
		}) ;
		 
		 
		 view.findViewById(R.id.train_account_dialog_btn_sure).setOnClickListener(
					new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(checkTrainAccountInput(train_account_dialog_et_layout)){
                                callback.onSure(getTrainAccountCan(train_account_dialog_et_layout,canList));
							}
						}
			}) ;
		dialog.show();	
		
	}
	
	public interface TrainAccountImp{
		public void onSure(ArrayList<Contact> canList);
		public void onJump();
		
	}
	
	/**
	 * Loads system parameters without a progress dialog and stores them by getPrn() code. Codes
	 * 1002–1005 are written to shared preferences with <p> and </p> removed, so "<p>a</p><p>b</p>"
	 * becomes "ab". Unknown codes are ignored.
	 */
	public static void getParaComps(final Context context) {
		WaitProgressDialog progressDialog = new WaitProgressDialog(context);
		progressDialog.startNetWorkNoDialog(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {

				if (StringUtils.isNotBlank(result)) {
					ParaCompsResponse response = PraseJson.getPraseResponse(result, ParaCompsResponse.class);
					// Concatenating with "" makes the check work whether getSts() returns a number
					// or a string.
					if (response != null && "0".equals(response.getSts() + "")) {
						ParaComp paraCom = response.getPcs();
						if (paraCom != null) {
							List<Pa> pcs = paraCom.getPac();
							if (pcs != null && pcs.size() > 0) {
								for (Pa para : pcs) {
									if ("1001".equals(para.getPrn()) && StringUtils.isNotBlank(para.getPrv())) {
										DataCache.setTrainDateCount(para.getPrv()); // 最大购票天数
									}
									if ("1002".equals(para.getPrn()) && StringUtils.isNotBlank(para.getPrv())) {
										SharedPreferencesUtils.put("TRAIN_BOOK_INFO", para.getPrv().replace("<p>", "").replaceAll("</p>", "")); // 订票说明
									}
									if("1003".equals(para.getPrn())&&StringUtils.isNotBlank(para.getPrv())){
										SharedPreferencesUtils.put("TRAIN_TICKET_REFUND", para.getPrv().replace("<p>", "").replaceAll("</p>", "")); // 订票退票
									}
									if("1004".equals(para.getPrn())&&StringUtils.isNotBlank(para.getPrv())){
										SharedPreferencesUtils.put("TRAIN_BOOK_CHILDER", para.getPrv().replace("<p>", "").replaceAll("</p>", ""));
									}
									if("1005".equals(para.getPrn())&&StringUtils.isNotBlank(para.getPrv())){
										SharedPreferencesUtils.put("TRAIN_TICKET_ENDORSE", para.getPrv().replace("<p>", "").replaceAll("</p>", ""));
									}
									if("9032".equals(para.getPrn())&&StringUtils.isNotBlank(para.getPrv())){
										DataCache.setPatInfo(para.getPrv());
									}
									// Unlike the other codes, 1006 is stored even when its value
									// is blank, so an empty value replaces the saved one.
									if("1006".equals(para.getPrn())){
										SharedPreferencesUtils.put("TRAIN_COMMON_BY_TIEM", para.getPrv());
									}
									if("1008".equals(para.getPrn())&&StringUtils.isNotBlank(para.getPrv())){
										SharedPreferencesUtils.put("TRAIN_ORDER_ERROR_CODE", para.getPrv());
									}

								}
							}
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				ParaCompsRequest request = new ParaCompsRequest();
				return new RequestForJson().getParaComps(request.toXML());
			}
		});
	}
	
	
	/**
	 * Returns false at the first row with a blank account or password, after a toast naming the
	 * passenger label or "第N个乘车人". An empty or null layout counts as valid.
	 */
	private static boolean checkTrainAccountInput(LinearLayout ll){
		if(ll!=null&&ll.getChildCount()>0){
			for(int i=0;i<ll.getChildCount();i++){
				View itemview = ll.getChildAt(i);
				String passager = ((TextView)itemview.findViewById(R.id.train_account_item_name)).getText().toString();
				if(StringUtils.isBlank(((ClearEditText)itemview.findViewById(R.id.train_account_item_account_et)).getText().toString())){
                    ToastUtils.Toast_default("请为" + (StringUtils.isNotBlank(passager) ? passager : ("第" + (i + 1) + "个乘车人")) + ",输入12306账号");
					return false;
				}
				if(StringUtils.isBlank(((EditText)itemview.findViewById(R.id.train_account_item_password_et)).getText().toString())){
                    ToastUtils.Toast_default("请为" + (StringUtils.isNotBlank(passager) ? passager : ("第" + (i + 1) + "个乘车人")) + ",输入12306密码");
					return false;
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Checks only the first row, because sync copies only from that row.
	 */
	private static boolean checkTrainSynInput(LinearLayout ll){
		if(ll!=null&&ll.getChildCount()>0){
				View itemview = ll.getChildAt(0);
				String passager = ((TextView)itemview.findViewById(R.id.train_account_item_name)).getText().toString();
				if(StringUtils.isBlank(((ClearEditText)itemview.findViewById(R.id.train_account_item_account_et)).getText().toString())){
                    ToastUtils.Toast_default("请为" + (StringUtils.isNotBlank(passager) ? passager : ("第1个乘车人")) + ",输入12306账号");
					return false;
				}
				if(StringUtils.isBlank(((EditText)itemview.findViewById(R.id.train_account_item_password_et)).getText().toString())){
                    ToastUtils.Toast_default("请为" + (StringUtils.isNotBlank(passager) ? passager : ("第1个乘车人")) + ",输入12306密码");
					return false;
				}
			
		}
		return true;
	}
	
	private static void synpassager(LinearLayout ll){
		if(ll!=null&&ll.getChildCount()>0){
			View itemview0 = ll.getChildAt(0);
			String account = ((ClearEditText)itemview0.findViewById(R.id.train_account_item_account_et)).getText().toString();
			String password = ((EditText)itemview0.findViewById(R.id.train_account_item_password_et)).getText().toString();
			for(int i=1;i<ll.getChildCount();i++){
				View item = ll.getChildAt(i);
				((ClearEditText)item.findViewById(R.id.train_account_item_account_et)).setText(account);
				((EditText)item.findViewById(R.id.train_account_item_password_et)).setText(password);
			}
		}
		
	}
	
	/**
	 * Writes each row's account and password into the contact at the same index, changing the
	 * passed objects in place. Rows beyond the list are ignored. A null list becomes one new
	 * Contact. The cast at the end needs the caller's list to be an ArrayList.
	 */
	private static ArrayList<Contact> getTrainAccountCan(LinearLayout ll,List<Contact> list){
		if(list==null){
			list = new ArrayList<Contact>();
			list.add(new Contact());
		}
		if(ll!=null&&ll.getChildCount()>0){
			for(int i=0;i<ll.getChildCount();i++){
				View itemview = ll.getChildAt(i);
				String account = ((ClearEditText)itemview.findViewById(R.id.train_account_item_account_et)).getText().toString();
				String password = ((EditText)itemview.findViewById(R.id.train_account_item_password_et)).getText().toString();
				if(i<list.size()){
					Contact con = list.get(i);
					con.setUsername(account);
					con.setPassword(password);
				}
			}
		}
		return (ArrayList<Contact>) list;
	}
	
	/**
	 * Validates a travel order number. A getSts() of "0" reports true. Any other status shows the
	 * string-resource toast. A blank or unparsable reply does nothing.
	 */
	public static void checkTravelOrderNo(final String travelOrderNo,final Context context,final ResultImpl resultImpl) {
		new WaitProgressDialog(context).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				if (StringUtils.isNotBlank(result)){
					CheckTravelOrderNoResponse res = PraseUtils.parseJson(result, CheckTravelOrderNoResponse.class);
					if(res!=null){
						if("0".equals(res.getSts())){
							resultImpl.onResult(true);
						}else{
							ToastUtils.Toast_default(context.getResources().getString(R.string.flight_checkchecktravelorderno));
						}
					}
				}	
				return null;
			}
			
			@Override
			public String onRequest() {
				CheckTravelOrderNoRequest request =new CheckTravelOrderNoRequest();
				request.setTravelOrderNo(travelOrderNo);
				return new RequestForJson().checkTravelOrderNo(request.toXML());
			}
		});
	}
}
