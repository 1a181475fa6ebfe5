/*
 * Builds and submits a flight booking form: it shows the chosen outbound cabin and, for a round
 * trip, the return cabin, plus the passenger list, insurance and service rows and a running order
 * total, and it gathers contact and extra details from an embedded fragment. Submission runs as a
 * chain of steps: checkOrder, then doCheckOrderNext (which re-checks travel standards per leg when
 * searchType is 0), then doSubmitOrder, then yzBmd, then doCheckApproval, and finally getOrder,
 * which books. Most input comes from the static DataCache, and this activity also writes violation
 * data and reasons back into it. The persons list is the working passenger set that view
 * rebuilding, pricing, validation and the request builders all read.
 */
package cn.fenritor.vip.flight.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.BaseSoapRequestImp;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.SimpleFileReadAndWrite;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.InputCheck.AllCapTransformationMethod;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.FlightComms.ResultImpl;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.flight.bean.AgainStandardTravelTicketResponse;
import cn.fenritor.vip.flight.bean.BookTicketResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.bean.FlightValidWhiteResponse;
import cn.fenritor.vip.flight.fragment.FlightOrderEditSupplementaryFragment;
import cn.fenritor.vip.flight.request.AgainStandardTravelTicketRequest;
import cn.fenritor.vip.flight.request.BookTicketRequest;
import cn.fenritor.vip.flight.request.BookTicketRequest.Leg;
import cn.fenritor.vip.flight.request.BookTicketRequest.Passenger;
import cn.fenritor.vip.flight.request.FlightValidWhiteRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.ClkInfoEditActivity;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Implements OnClickListener so that one switch on the view id in onClick serves the contact icon,
 * the reason row, add-passenger, the insurance minus and plus controls, the price-detail toggle
 * and the submit button; the unprefixed fields are views bound in initView or pricing state that
 * upInsuranceDataView recomputes.
 */
@SuppressLint("NewApi")
public class FlightOrderEditActivity extends BaseAcitivty implements OnClickListener{

	ClearEditText contact_item_name_edit,contact_item_phone_edit;
	LinearLayout flight_order_person_layout,flight_cabin_info_layout;
	TextView flight_order_edit_insurance_price;
	TextView flight_order_edit_insurance_title;
	LinearLayout flight_order_edit_price_detail_dismis_layout;
	TextView flight_order_edit_insurance_send_promot;
	private RelativeLayout flight_order_edit_sevices_layout;
	private TextView flight_order_edit_promopt;
	private TextView flight_order_edit_sevices_price;
	/**
	 * Minus and plus controls for the insurance count; onClick handles their ids and clamps the
	 * count between bdbx and 2.
	 */
	TextView flight_order_edit_red,flight_order_edit_add;
	LinearLayout flight_order_edit_price_detail_layout;
	TextView totalPrice;//订单合计
	private ImageView contact_item_icon;
	LinearLayout add_passenger_layout,wbreason_layout,wb_layout,bx_layout;
	TextView tv_wbReason,priceInfo,tv_wb;
	
	/**记录保险的份数*/
	int insurance_count = 0;
	/**记录保险的单价*/
	private String insurance_price = "0";
	/**记录服务的份数*/
	int services_count = 0;
	/**记录服务费的单价*/
	private double services_price = 0;
	
	/**
	 * Set in initValue from each leg's cabin getBsm and getSfb being "1"; on a round trip either
	 * leg is enough. isBsm adds a notice on screen and a confirmation dialog before booking, and
	 * isBmd makes yzBmd send a whitelist check first.
	 */
	private boolean isBsm = false,isBmd = false;
	//明细科目
	double total = 0,
			jj = 0,
			sf = 0,
			service = 0,
			pmPrice = 0,
			reward = 0,
			postFeeprice = 0,
			bxTotal = 0;
	/**
	 * Floor for the insurance count, taken from DataCache.getFlightpossInsCount when positive and
	 * otherwise 0; minus never goes below it, and plus locks the count to it whenever it is above
	 * 0.
	 */
	int bdbx = 0;
	
	TopView topViews;
	RequestForJson r;
	/**
	 * Working passenger list; a change to it should be followed by addPersonView or
	 * upInsuranceDataView so the rows and the total stay in step.
	 */
	public ArrayList<Contact> persons;
	/**
	 * Position of the passenger opened in ClkInfoEditActivity; result 204 puts the edited contact
	 * back at this index.
	 */
	public int onclickpersonindex;
	/**
	 * Assigned in getOrder's onRequest and read again in its onSuccess to write the sent XML to
	 * the log file.
	 */
	BookTicketRequest request;
	
	ImageButton flight_order_edit_add_passenger;
	
	/**
	 * Index 0 maps to the 身份证 label, 1 to 护照 and 2 to 其他 in addPersonView; the edit dialog uses
	 * "ID" rather than index 2 for its third choice.
	 */
	private String[] strZjlxCode = { "NI","PP","TN"};// 证件类型订单代码
	private List<SpinnerContent> certItems;
	/**
	 * Written only by the spinner listener in modifyIdsDialog; the dialog's confirm button copies
	 * it into the contact's cert type.
	 */
	String idType;
	
	private LinearLayout  informationlineral;
	/**
	 * Filled in initValue from the cabin's getSen: "A" counts as 9, empty counts as 0, and on a
	 * round trip the smaller of the two legs wins. checkOrder blocks booking while persons holds
	 * more entries than this.
	 */
	private int minseatCount;//剩余座位最小
	
	/**
	 * Response saved when the user picks "重新选择" in the violation dialog; results 205 and 206 read
	 * its getVic for the displayed violation text.
	 */
	private AgainStandardTravelTicketResponse traveltickeresponse;
	/**
	 * Becomes true once the violation rows are shown, either from cached data or after a reason is
	 * reselected; only then does the violation dialog offer the "正确" button.
	 */
	private boolean wbLayoutShow;

	/**
	 * Created afresh for each edit dialog and kept in a field so the spinner listener can detach
	 * and reattach it when the document type changes.
	 */
	FormatTextWatcher formatTextWatcher;
	/**
	 * Built when the activity object is constructed, so it captures DataCache.searchType as it is
	 * at that moment; it supplies the supplementary checks, approval number, cost and project
	 * data, delivery type and mailing fields used when booking.
	 */
	FlightOrderEditSupplementaryFragment supplementaryfragment=new FlightOrderEditSupplementaryFragment(0, DataCache.searchType);
    /**
     * Latest travel-standard response per leg, stored under "GO" and "BACK" by doCheckOrderNext;
     * the dialog's "正确" button and results 205 and 206 copy their vii values into the cached
     * cabins.
     */
    HashMap<String, AgainStandardTravelTicketResponse> travelTicketResponsehashMap=new HashMap<String, AgainStandardTravelTicketResponse>();
	
    Rea rea;
    /**
     * Last contact picked through the contact icon; it is sent back to the picker as the current
     * selection next time.
     */
    Contact lxrCon;
	/**
	 * initView must run before initValue, because initValue writes into the bound views. The
	 * employee's mobile and name are filled in only after that, and the fragment goes into its
	 * container only if it is not already attached, with the container emptied first so no stale
	 * children remain.
	 */
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.flight_order_edit_layout);
		initView();
		initValue();
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		if(DataCache.getEmp()!=null){
			setValueNoEmpty(contact_item_phone_edit, DataCache.getEmp().getMob());
			setValueNoEmpty(contact_item_name_edit, DataCache.getEmp().getEmn());
		}
		if(!supplementaryfragment.isAdded()){
			if(informationlineral.getChildCount()>0){
				informationlineral.removeAllViews();
			}
			beginTransaction.replace(R.id.flight_order_edit_supplementaryinformation_lineral, supplementaryfragment);
		}
		// Committed even when nothing was replaced; an empty transaction is harmless.
		beginTransaction.commit();
	}
	/**
	 * Registers this screen with FlightActivityManger so that a booking result can close the whole
	 * flight flow through removeAllActivity, then binds views and applies theme colours and
	 * backgrounds through ResourceUtil.
	 */
	private void initView() {
		FlightActivityManger.getInstance().addActivity(this);
		contact_item_name_edit = (ClearEditText) findViewById(R.id.contact_item_name_edit);
		contact_item_phone_edit = (ClearEditText) findViewById(R.id.contact_item_phone_edit);
		flight_order_person_layout = (LinearLayout) findViewById(R.id.flight_order_person_layout);
		flight_cabin_info_layout = (LinearLayout) findViewById(R.id.flight_cabin_info_layout);
		flight_order_edit_insurance_price = (TextView) findViewById(R.id.flight_order_edit_insurance_price);
		flight_order_edit_insurance_title = (TextView) findViewById(R.id.flight_order_edit_insurance_title);
		flight_order_edit_insurance_send_promot = (TextView) findViewById(R.id.flight_order_edit_insurance_send_promot);
		flight_order_edit_sevices_layout = (RelativeLayout) findViewById(R.id.flight_order_edit_sevices_layout);
		flight_order_edit_sevices_price = (TextView) findViewById(R.id.flight_order_edit_sevices_price);
		flight_order_edit_red = (TextView) findViewById(R.id.flight_order_edit_red);
		flight_order_edit_add = (TextView) findViewById(R.id.flight_order_edit_add);
		contact_item_icon = (ImageView) findViewById(R.id.contact_item_icon);
		wbreason_layout= (LinearLayout) findViewById(R.id.wbreason_layout);
		bx_layout= (LinearLayout) findViewById(R.id.bx_layout);
		tv_wbReason= (TextView) findViewById(R.id.tv_wbReason);
		wb_layout= (LinearLayout) findViewById(R.id.wb_layout);
		tv_wb= (TextView) findViewById(R.id.tv_wb);
		flight_order_edit_add_passenger = (ImageButton) findViewById(R.id.flight_order_edit_add_passenger);
		add_passenger_layout = (LinearLayout) findViewById(R.id.add_passenger_layout);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		flight_order_edit_promopt = (TextView) findViewById(R.id.flight_order_edit_promopt);
		informationlineral = (LinearLayout) findViewById(R.id.flight_order_edit_supplementaryinformation_lineral);
		ResourceUtil.setFontColor(ResourceUtil.getResourceHn(R.color.oranges_), getResources(),tv_wbReason,tv_wb,flight_order_edit_insurance_price);
		findViewById(R.id.hotel_bm_layout).setBackgroundResource(ResourceUtil.getResource(R.color.vip_book_left));
		findViewById(R.id.flight_order_edit_red).setBackgroundResource(ResourceUtil.getResource(R.drawable.plane_35));
		findViewById(R.id.flight_order_edit_add).setBackgroundResource(ResourceUtil.getResource(R.drawable.plane_37));
		// Every later read of this field strips spaces with replaceAll before it checks the length
		// or sends the number.
		contact_item_phone_edit.addTextChangedListener(new FormatTextWatcher(contact_item_phone_edit, 3, 8));
		contact_item_icon.setOnClickListener(this);
		wbreason_layout.setOnClickListener(this);
		flight_order_edit_add_passenger.setOnClickListener(this);
		r = new RequestForJson();
		topViews =(TopView) findViewById(R.id.topViews);
		topViews.setRightButtonBg(R.drawable.plane_03);
		// The right-hand top button goes to the home screen after a confirmation, because the
		// entered data is not kept.
		topViews.setDobutton(new TopView.Dobutton() {
			
			@Override
			public void execute() {
				FlightComms.goIndex(FlightOrderEditActivity.this, "返回首页当前页信息将无法保存，是否确认返回?");
			}
		});
	}
	@SuppressLint("ResourceAsColor")
	public void initValue(){
		persons = new ArrayList<Contact>();
		//记录保险的份数
		if (DataCache.getFlightpossInsCount() > 0) {
			insurance_count = DataCache.getFlightpossInsCount();
		} else {
			insurance_count = DataCache.getFlightdefautInsCount();
		}
		insurance_count = insurance_count > 2 ? 2 : insurance_count;

		//去程剩余座位数
		String gosen = DataCache.getFlightData().getCad().getSen();
		// Worked cases for the outbound leg: "A" gives 9, "5" gives 5 and empty gives 0. On a
		// round trip a return value of "3" then lowers it to 3, and an empty return sets 0, so any
		// passenger at all triggers the warning. Text that is neither "A" nor numeric makes
		// parseInt throw.
		if("A".equals(gosen)){
			minseatCount =9;
		}else if(!TextUtils.isEmpty(gosen)){
			minseatCount =Integer.parseInt(gosen);
		}else{
			minseatCount=0;
		}
		if (DataCache.rangType == 1) {// 往返
				// The outbound cabin view is added before the return one, so they appear in travel
				// order.
				flight_cabin_info_layout.addView(returnFlightInfoView(DataCache.getFlightData()));
				flight_cabin_info_layout.addView(returnFlightInfoView(DataCache.getFlightDatas()));
				String backgosen = DataCache.getFlightDatas().getCad().getSen();
				// A return value of "A" leaves the outbound figure unchanged.
				if("A".equals(backgosen)){
				}else if(!TextUtils.isEmpty(backgosen)){
					int parseInt = Integer.parseInt(backgosen);
					if(parseInt<minseatCount){
						minseatCount=parseInt;
					}
				}else{
					minseatCount=0;
				}
			// 计算服务费的单价
			services_price = DataCache.getFlightData().getCad().getFee()+ DataCache.getFlightDatas().getCad().getFee();
			isBsm = "1".equals(DataCache.getFlightData().getCad().getBsm()) || "1".equals(DataCache.getFlightDatas().getCad().getBsm());
			isBmd = "1".equals(DataCache.getFlightData().getCad().getSfb()) || "1".equals(DataCache.getFlightDatas().getCad().getSfb());
			Log.e("TAG", "选择的去程舱位==="+DataCache.getFlightData().getCad().getCab()+"选择的去程价格==="+DataCache.getFlightData().getCad().getPri());
			Log.e("TAG", "选择的回舱位==="+DataCache.getFlightDatas().getCad().getCab()+"选择的回程价格==="+DataCache.getFlightDatas().getCad().getPri());
		} else {// 单程
			flight_cabin_info_layout.addView(returnFlightInfoView(DataCache.getFlightData()));
			// 计算服务费的单价
			services_price = DataCache.getFlightData().getCad().getFee();
			isBsm = "1".equals(DataCache.getFlightData().getCad().getBsm());
			isBmd = "1".equals(DataCache.getFlightData().getCad().getSfb());
		}
		// Tips are built as HTML. The <br> goes in only when the promotion line is already
		// present, so the whitelist line never starts with a blank line.
		String tips = "";
		if(isBsm){
			tips += "<font color='red'>您当前预订的是促销产品，行程单上的价格与预订价格会不相符</font>";
		}
		if(isBmd){
			if(isBsm){
				tips += "<br><font color='red'>本产品仅适用于指定的旅客（姓名与证件号码均有备案），您在预订时输入姓名和证件号码即可知道是否可以使用，在航空公司备案后可享受更多的优惠，如何加入请与我们的客服联系。</font>";
			}else{
				tips += "<font color='red'>本产品仅适用于指定的旅客（姓名与证件号码均有备案），您在预订时输入姓名和证件号码即可知道是否可以使用，在航空公司备案后可享受更多的优惠，如何加入请与我们的客服联系。</font>";
			}
		}
		if(StringUtils.isNotBlank(tips)){
			flight_order_edit_promopt.setText(Html.fromHtml(tips));
			flight_order_edit_promopt.setVisibility(View.VISIBLE);
		}else{
			flight_order_edit_promopt.setVisibility(View.GONE);
		}
		flight_order_edit_insurance_send_promot.setVisibility(DataCache.getFlightSendIns()?View.VISIBLE:View.GONE);
		// One service unit when the price is positive, otherwise none, and the service row is
		// hidden.
		services_count = services_price > 0 ? 1 : 0;
		flight_order_edit_sevices_layout.setVisibility(services_price > 0 ? View.VISIBLE : View.GONE);
		// The outbound violation text is shown first and is replaced by the return leg's text when
		// that exists. Either one shows the reason row, which checkOrder then requires, and sets
		// wbLayoutShow.
		if(StringUtils.isNotBlank(DataCache.getViiForOrderEdit())||StringUtils.isNotBlank(DataCache.getViiForOrderEdits())){
			setValueNoEmpty(tv_wb, DataCache.getViiForOrderEdit());
			if(StringUtils.isNotBlank(DataCache.getViiForOrderEdits())){
				tv_wb.setText(DataCache.getViiForOrderEdits());
			}
			wbreason_layout.setVisibility(View.VISIBLE);
			wb_layout.setVisibility(View.VISIBLE);
			wbLayoutShow=true;
		}
		// The outbound reason takes priority; the return reason is shown only when the outbound
		// one is missing or blank.
		if(DataCache.getRea()!=null&&StringUtils.isNotBlank(DataCache.getRea().getRna())){
			rea=DataCache.getRea();
			setValueNoEmpty(tv_wbReason, rea.getRna());
		}else if(DataCache.getReas()!=null&&StringUtils.isNotBlank(DataCache.getReas().getRna())){
			rea=DataCache.getReas();
			setValueNoEmpty(tv_wbReason, rea.getRna());
		}
		// Only the first insurance entry is used. Its price comes from getJsj and falls back to
		// getIna when that parses to 0; parseDouble throws if the text is not numeric.
		if(DataCache.getInsuranceInfos() != null && !DataCache.getInsuranceInfos().isEmpty()){
			setValueNoEmpty(flight_order_edit_insurance_title, DataCache.getInsuranceInfos().get(0).getInm());
			insurance_price = DataCache.getInsuranceInfos().get(0).getJsj();
			//如果结算价为0  去取产品价
			if(Double.parseDouble(insurance_price) == 0){
				insurance_price = DataCache.getInsuranceInfos().get(0).getIna();
			}
			String idp = DataCache.getInsuranceInfos().get(0).getIdp();
			// A non-blank getIdp makes the title coloured and tappable, opening a dialog that
			// shows that text.
			if(StringUtils.isNotBlank(idp)){
			 	flight_order_edit_insurance_title.setTextColor(Color.parseColor("#13A186"));
			 	flight_order_edit_insurance_title.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						DialogUtils.showDbDialog(DataCache.getInsuranceInfos().get(0).getIdp(),context, "保险说明");
					}
				});
			}
		}else{
			// With no insurance info, both insurance rows are hidden and insurance_price stays
			// "0", so bxTotal works out to 0.
			SetViewUtils.setVisible(bx_layout, false);
			SetViewUtils.setVisible(flight_order_edit_insurance_send_promot, false);
		}
		bdbx = DataCache.getFlightpossInsCount()>0?DataCache.getFlightpossInsCount():0;
		// addPersonView calls upInsuranceDataView(true) only when the list is non-empty. The
		// explicit call with false then sets the total on opening without showing the "add
		// passenger" toast.
		persons.addAll(DataCache.getFlightContacts());
		addPersonView(persons);
		upInsuranceDataView(false);

		if(persons.size() > minseatCount){
			doPassengerReminderDialog();
		}
	}
	
	
	/**
	 * Only informs; the block itself comes from checkOrder returning false after calling this.
	 */
	private void doPassengerReminderDialog() {
		final CustomDialog customDialog = new CustomDialog(this);
		customDialog.setTitle("提示");
		customDialog.setMessage("您已经选择的乘机人数量超过了舱位的剩余座位数,请在下单前删除相关乘机人才可正常下单。");
		customDialog.setRightButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		customDialog.show();
	}

	/**
	 * 动态添加乘机人信息
	 * 
	 * @param cs
	 */
	public void addPersonView(List<Contact> cs) {
		// Clearing first keeps a rebuild from duplicating rows.
		flight_order_person_layout.removeAllViews();
		if (!cs.isEmpty()) {
			for (int i = 0; i < cs.size(); i++) {
				// Final copy of the loop index so the click listener can record which row was
				// tapped.
				final int j = i;
				final Contact contact = cs.get(i);
				final View v = (LinearLayout) getLayoutInflater().inflate(
						R.layout.flight_orderedit_person_layout, null);
				TextView passenger_name = (TextView) v.findViewById(R.id.passenger_name);
				TextView passenger_id = (TextView) v.findViewById(R.id.passenger_id);
				TextView typename = (TextView) v.findViewById(R.id.passenger_id_typename);
				ImageView del = (ImageView) v.findViewById(R.id.flight_order_edit_del_passenger);
				setValueNoEmpty(passenger_name, contact.getName());
				setValueNoEmpty(passenger_id, contact.getCertNo());
				String certType = contact.getCertType();
				// Label mapping: "NI" or "1" gives 身份证, "PP" gives 护照 and shows getPassport
				// instead of the cert number, "TN" or "ID" gives 其他, and any other type is shown
				// as raw text; an empty type leaves the layout's default label.
				if (!TextUtils.isEmpty(certType)) {
					if (strZjlxCode[0].equals(certType)
							|| "1".equals(certType)) {
						typename.setText("身份证" + " : ");
					} else if (strZjlxCode[1].equals(certType)) {
						typename.setText("护照" + " : ");
						setValueNoEmpty(passenger_id, contact.getPassport());
					} else if (strZjlxCode[2].equals(certType)
							|| "ID".equals(certType)) {
						typename.setText("其他" + " : ");
					} else {
						typename.setText(certType);
					}
				}
				// Removing from persons and recomputing the total happen at once, while the row
				// only animates its height down to 0. The row stays in the layout at zero height
				// until the next addPersonView rebuilds the list.
				del.findViewById(R.id.flight_order_edit_del_passenger)
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								ObjectAnimator oa = ObjectAnimator.ofInt(v,
										"height", v.getHeight(), 0);
								oa.addUpdateListener(new AnimatorUpdateListener() {

									@Override
									public void onAnimationUpdate(
											ValueAnimator va) {
										LayoutParams l = v.getLayoutParams();
										l.height = (Integer) va
												.getAnimatedValue("height");
										v.setLayoutParams(l);
									}
								});
								oa.start();
								// Removes the first element equal to this contact by equals, not
								// by row position.
								persons.remove(contact);
								upInsuranceDataView(true);
							}
						});

				// Runs once, because it unregisters itself on its first call; by then the row has
				// a measured height to grow to from 0. Returning false cancels that first frame,
				// so the row does not flash at full height.
				v.getViewTreeObserver().addOnPreDrawListener(
						new OnPreDrawListener() {

							@Override
							public boolean onPreDraw() {
								v.getViewTreeObserver()
										.removeOnPreDrawListener(this);
								ObjectAnimator oa = ObjectAnimator.ofInt(v,
										"height", 0, v.getHeight());
								oa.addUpdateListener(new AnimatorUpdateListener() {

									@Override
									public void onAnimationUpdate(
											ValueAnimator va) {
										LayoutParams l = v.getLayoutParams();
										l.height = (Integer) va
												.getAnimatedValue("height");
										v.setLayoutParams(l);
									}
								});
								oa.start();
								return false;
							}
						});
				v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
							
						// With searchType 0 only the document can be edited, in a dialog.
						// Otherwise ClkInfoEditActivity opens with type 0 plus a marker extra for
						// phone contacts, or type 1 for others, and result 204 puts the edited
						// contact back.
						if(DataCache.searchType==0){
							modifyIdsDialog(contact, j);
						}else{
							Intent i = new Intent(v.getContext(),ClkInfoEditActivity.class);
							if(contact.isIsphonecontact()){
								i.putExtra("type", 0);
								i.putExtra("flightorderedit", "flightorderedit");
							}else{
								i.putExtra("type", 1);
							}
							onclickpersonindex = j;
							i.putExtra("contact", contact);
							doActivityForResult(i, 204);
						}
					}
				});
				flight_order_person_layout.addView(v);
			}
			// Recomputed once after all rows are built, not once per row.
			upInsuranceDataView(true);
		}
	}
	
	
	
	/**
	 * Builds the cabin view from the given flight data, but returns null when DataCache's outbound
	 * flight is null.
	 */
	public View returnFlightInfoView(FlightData FlightData){
		View view = null;
		if (DataCache.getFlightData() != null) {
			//填充舱位信息
			view = FlightComms.setFlightCabinValue(FlightData, 0,this);
		}
		return view;
	}
	
	//修改证件号码对话框
	public void modifyIdsDialog(final Contact contact,final int i){
		final CustomDialog dialog = new CustomDialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.modify_id_layout, null);
		final EditText ed_id = (EditText) view.findViewById(R.id.ed_id);
		final Spinner spinner_ids = (Spinner) view.findViewById(R.id.spinner_ids);
		formatTextWatcher = new FormatTextWatcher(ed_id, 6, 15);
		ed_id.addTextChangedListener(formatTextWatcher);
		// 证件类型
			certItems = new ArrayList<SpinnerContent>();
			certItems.add(new SpinnerContent(strZjlxCode[0], "身份证"));
			certItems.add(new SpinnerContent(strZjlxCode[1], "护照"));
			certItems.add(new SpinnerContent("ID", "其他"));
		ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(
				this,android.R.layout.simple_spinner_item, certItems);
		myaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_ids.setAdapter(myaAdapter);
		setValueNoEmpty(ed_id, contact.getCertNo());
		// When no code matches, the spinner keeps its first entry selected.
		for (int j = 0; j < certItems.size(); j++) {
			if (certItems.get(j).getCode().equals(contact.getCertType())) {
				spinner_ids.setSelection(j);
			}
		}
		spinner_ids.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				SpinnerContent sc = certItems.get(position);
				idType = sc.getCode();
				// For NI the text is shown in upper case and run through the formatting watcher;
				// removing the watcher before adding it keeps it from being attached twice. Other
				// types drop both the transform and the watcher.
				if (strZjlxCode[0].equals(sc.getCode())) {
					ed_id.setTransformationMethod(new AllCapTransformationMethod());// 全部大写
					ed_id.removeTextChangedListener(formatTextWatcher);
					ed_id.addTextChangedListener(formatTextWatcher);// 格式化身份证号码
				}else{
					ed_id.setTransformationMethod(null);
					ed_id.removeTextChangedListener(formatTextWatcher);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		dialog.setCustomView(view);
		dialog.setType(CustomDialog.TYPE_WRAP);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("编辑乘客信息");
		dialog.setLeftButton("确定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Blank input leaves the contact untouched. Otherwise spaces are removed and the
				// number is upper-cased, so "11010 119900101 123x" is stored as
				// "11010119900101123X".
				dialog.dismiss();
				if(StringUtils.isNotBlank(ed_id.getText().toString())){
					contact.setCertNo(ed_id.getText().toString().replaceAll(" ", "").toUpperCase());
					contact.setCertType(idType);
					// Removing and re-adding at the same index keeps the passenger's position in
					// the list.
					int index = persons.indexOf(contact);
					if(index >= 0){
						persons.remove(index);
						persons.add(index, contact);
					}
					addPersonView(persons);
				}
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
		
	}
	
	/**价格明细PopupWindow*/
	PopupWindow mPopWin;
	/**
	 * These popup views are created lazily in showPopWin and reused for as long as mPopWin stays
	 * non-null.
	 */
	ViewTreeObserver observer;
	RelativeLayout mainLayout ;
	View layout;
	
	
	
	
	
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_item_icon:
			// Type 3 picks a single contact; the previous choice is passed so the picker can mark
			// it, and the result arrives as 292.
			Intent in = new Intent(v.getContext(),CommonContactActivity.class);
			in.putExtra("type", 3);
			if(lxrCon != null){
				ArrayList<Contact> list = new ArrayList<Contact>();
				list.add(lxrCon);
				in.putExtra("contacts", list);
			}
			doActivityForResult(in, 292);
			break;
		case R.id.wbreason_layout:
			// The current reason text goes as CheckValue; result 553 stores the choice as the
			// outbound reason.
			Intent intent1 = new Intent(FlightOrderEditActivity.this, ContraryReasonActivity.class);
			intent1.putExtra("JUMP_FLAG", "flight");
			intent1.putExtra("CheckValue", tv_wbReason.getText().toString());
			startActivityForResult(intent1, 553);	
			break;
		case R.id.flight_order_edit_add_passenger:
			// Type 9 with the current list lets the picker add to or replace passengers; result
			// 293 merges them back.
			Intent contactIntent = new Intent(this,CommonContactActivity.class);
			contactIntent.putExtra("type", 9);
			contactIntent.putExtra("contacts", persons);
			contactIntent.putExtra("ClassName", "FlightOrderEditActivity");
			doActivityForResult(contactIntent,293);
			break;
		case R.id.flight_order_edit_red:
			// Examples: a count of 2 with bdbx 0 becomes 1; a count of 1 with bdbx 1 stays 1, so
			// minus never drops below bdbx.
			insurance_count = insurance_count>bdbx?insurance_count-1:bdbx;
			upInsuranceDataView(true);
			break;
		case R.id.flight_order_edit_add:
			// Examples: with bdbx 1 the count is forced to 1; with bdbx 0 a count of 1 becomes 2,
			// and 2 stays 2 because of the cap.
			insurance_count =bdbx>0?bdbx:(insurance_count<2?insurance_count+1:insurance_count);
			upInsuranceDataView(true);
			break;
		case R.id.flight_zdmx:
			// Acts as a toggle. Closing animates the detail panel out and nulls mPopWin, so the
			// next open builds a fresh popup. Opening waits for the first pre-draw, when the
			// panel's height is known, before animating it in.
			if (mPopWin != null && mPopWin.isShowing()) {
				AnimatorUtils.translatePriceLayout(
						flight_order_edit_price_detail_layout, false,
						flight_order_edit_price_detail_layout.getHeight(),
						mPopWin, mainLayout, 300);
				mPopWin = null;
			} else {
				showPopWin();				
				observer = flight_order_edit_price_detail_layout
						.getViewTreeObserver();
				observer.addOnPreDrawListener(new OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						AnimatorUtils.translatePriceLayout(
								flight_order_edit_price_detail_layout, true,
								flight_order_edit_price_detail_layout.getHeight(),
								mPopWin, mainLayout, 300);
						flight_order_edit_price_detail_layout.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						return false;
					}
				});
			}
			break;
		case R.id.flight_order_submit:
			// Booking continues only after every check in checkOrder passes.
			if(checkOrder()){
				doCheckOrderNext();
			}
			break;
		}
	}
	/**
	 * For searchType 0, passenger employee ids are joined with commas, with null becoming empty,
	 * so ids a, null, b give "a,,b". The outbound standard is then fetched with QKEY, and for a
	 * round trip the return standard follows with HKEY. Any other searchType goes straight to
	 * doSubmitOrder.
	 */
	public void doCheckOrderNext() {
		if(DataCache.searchType==0){
			final StringBuffer stringBuffer = new StringBuffer();
			if(persons!=null&&persons.size()>0){
				for(int i=0;i<persons.size();i++){
					String empId = persons.get(i).getEmpId();
					if(empId==null){
						empId="";
					}
					stringBuffer.append(empId);
					if(i!=persons.size()-1){
						stringBuffer.append(",");
					}
				}
			}
			final String personid=stringBuffer.toString();
			new WaitProgressDialog(this).startNetWork(false, new RequestCallBackImpl() {
				boolean isfirstdifferent=false;
				@Override
				public String onSuccess(String json) {
					AgainStandardTravelTicketResponse responseone = PraseJson.getPraseResponse(json, AgainStandardTravelTicketResponse.class,"res");
					// Outbound outcomes: a non-zero sts submits at once, even on a round trip,
					// without checking the return leg. A vii that is empty, "0" or "0000", or one
					// equal to the cached value, submits only for a one-way trip. A different vii
					// sets isfirstdifferent and opens the dialog for leg 1.
					if(responseone.getSts()==0){
						DataCache.getFlightData().getCad().getVii();
						String nowclvii = responseone.getVii();
						travelTicketResponsehashMap.put("GO", responseone);
						if (TextUtils.isEmpty(nowclvii) || "0".equals(nowclvii) || "0000".equals(nowclvii)) {
							if (DataCache.rangType==0) {
								doSubmitOrder();
							}
						}else {
							if (!nowclvii.equals(DataCache.getFlightData().getCad().getVii())) {
								isfirstdifferent=true;
								doTravelBusinessDialog(responseone,1);
							}else {
								if (DataCache.rangType==0) {
									doSubmitOrder();
								}
							}
						}
						// The return request starts inside the outbound callback, so it always
						// sees the final isfirstdifferent. A round trip submits only from the
						// return callback, and never there once the outbound dialog has already
						// opened.
						if(DataCache.rangType==1){
							new WaitProgressDialog(FlightOrderEditActivity.this).startNetWork(false, new RequestCallBackImpl() {
								@Override
								public String onSuccess(String json) {
									AgainStandardTravelTicketResponse response = PraseJson.getPraseResponse(json, AgainStandardTravelTicketResponse.class,"res");
									if(response.getSts()==0){
										String vii = response.getVii();
										travelTicketResponsehashMap.put("BACK", response);
										if(TextUtils.isEmpty(vii)||"0".equals(vii)||"0000".equals(vii)){
											if(!isfirstdifferent){
												doSubmitOrder();
											}
										}else{
											// A changed return vii opens the dialog for leg 2,
											// unless the outbound dialog is already showing.
											if(!response.getVii().equals(DataCache.getFlightDatas().getCad().getVii())){
												if(!isfirstdifferent){
													doTravelBusinessDialog(response,2);
												}
											}else if(!isfirstdifferent){
												doSubmitOrder();		
											}
										}
									}else if(!isfirstdifferent){
										doSubmitOrder();
									}
									return null;
								}
								
								@Override
								public String onRequest() {
									AgainStandardTravelTicketRequest request = new AgainStandardTravelTicketRequest();
									FlightData flightData = DataCache.getFlightDatas();
									request.setSessionId(DataCache.HKEY);
									request.setTravelPersonId(personid);
									request.setFlightNo(flightData.getFln());
									request.setCabin(flightData.getCad().getCab());
									request.setPolicyId(flightData.getCad().getPid());
									return new RequestForJson().AgainStandardTravelTicket(request.toXML());
								}
							});
						
						}
					}else{
						doSubmitOrder();
					}
					return null;
				}
				@Override
				public String onRequest() {
					AgainStandardTravelTicketRequest request = new AgainStandardTravelTicketRequest();
					FlightData flightData = DataCache.getFlightData();
					request.setSessionId(DataCache.QKEY);
					request.setTravelPersonId(personid);
					request.setFlightNo(flightData.getFln());
					request.setCabin(flightData.getCad().getCab());
					request.setPolicyId(flightData.getCad().getPid());
					return new RequestForJson().AgainStandardTravelTicket(request.toXML());
				}
			});
		}else{
			doSubmitOrder();
		}
	}
	/**
	 * For promotional products the user must confirm a notice before yzBmd runs; cancel just
	 * closes the dialog and stops the booking.
	 */
	private void doSubmitOrder() {
		if(isBsm){//提醒用户下单为特价类产品
			final CustomDialog dialog = new CustomDialog(this);
			dialog.setMessage("您本次预订的是特价类产品，开票金额与舱位实际价格会不相符，请知悉。");
			dialog.setLeftButton("确定", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					yzBmd();
				}
			});
			dialog.setRightButton("取消", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.showDialog();
		}else{
			yzBmd();
		}
		
	}
	/**
	 * Reports a changed violation. "正确" appears only when wbLayoutShow is true; it copies the new
	 * vii from the stored responses into the cached cabins and calls doSubmitOrder directly,
	 * skipping the standard check. "重新选择" saves the response and opens the reason picker with 205
	 * for leg 1 or 206 for leg 2.
	 */
	protected void doTravelBusinessDialog(final AgainStandardTravelTicketResponse response, final int type) {
		final CustomDialog customDialog = new CustomDialog(FlightOrderEditActivity.this);
		customDialog.setTitle("提示");
		customDialog.setMessage("您的违背原因已经发生变化，请确认违背原因是否正确。当前违背原因是:\n"+tv_wbReason.getText().toString());
		customDialog.setCanceledOnTouchOutside(false);
		if(wbLayoutShow){
			customDialog.setLeftButton("正确", new OnClickListener() {
						
				@Override
				public void onClick(View v) {
					AgainStandardTravelTicketResponse responsego = travelTicketResponsehashMap.get("GO");
					if(responsego!=null){
						String vii = responsego.getVii();
						if(!TextUtils.isEmpty(vii)){
							DataCache.getFlightData().getCad().setVii(vii);
						}
					}
					if(DataCache.rangType==1){
						AgainStandardTravelTicketResponse responseback = travelTicketResponsehashMap.get("BACK");
						if(responseback!=null){
							String backvii = responseback.getVii();
							if(!TextUtils.isEmpty(backvii)){
								DataCache.getFlightDatas().getCad().setVii(backvii);
							}
						}
					}
					customDialog.dismiss();
					doSubmitOrder();
				}
			});	
		}
		customDialog.setRightButton("重新选择", new OnClickListener() {
					
			@Override
			public void onClick(View v) {	
				traveltickeresponse=response;
				Intent intent1 = new Intent(FlightOrderEditActivity.this, ContraryReasonActivity.class);
				intent1.putExtra("JUMP_FLAG", "flight");
				intent1.putExtra("CheckValue", tv_wbReason.getText().toString());
				startActivityForResult(intent1, type==1?205:206);
				customDialog.dismiss();
			}
		});
		customDialog.show();
				
	}
	/**
	 * 判断下单信息是否完善
	 * @return  true代表可以下单
	 */
	private boolean checkOrder() {
		String str = tv_wbReason.getText().toString();
		if (wbreason_layout.getVisibility()==View.VISIBLE&&getString(R.string.flight_wb).equals(str)) {
			ToastUtils.ToastNoRepeat(this, "请选择违背原因");
			return false;
		}
		if (persons.isEmpty()) {
			ToastUtils.ToastNoRepeat(this, "请添加乘机人");
			return false;
		}
		
		if(persons.size() > minseatCount){
			doPassengerReminderDialog();
			return false;
		}
		if(!checkPersonsInfo()){
			return false;
		}
		// Only type "NI" is checked here. checkSFZ returns "" when the number is valid and an
		// error text otherwise, shown with a 1-based position such as "第2个乘机人信息有误". A valid number
		// that fails checkChildBySFZ brings up a dialog with the service phone from
		// SharedPreferences instead.
		for (int i = 0; i < persons.size(); i++) {
			String certType = persons.get(i).getCertType();
			String cartNo = persons.get(i).getCertNo();
			if(StringUtils.isNotBlank(cartNo)){
				cartNo = cartNo.replace(" ", "");
			}
			if("NI".equals(certType)){
				String temp = CheckColumn.checkSFZ(cartNo);
				if(!"".equals(temp)){
					ToastUtils.ToastNoRepeat(this, "第"+(i+1)+"个乘机人信息有误:"+temp);
					return false;
				}else{
					if (!CheckColumn.checkChildBySFZ(cartNo)) {
						final CustomDialog dialog = new CustomDialog(this);
						dialog.setMessage("APP客户端暂不支持儿童票和婴儿票的预订,请致电"+SharedPreferencesUtils.get(PropertiesUtil.PHONE)+"进行预订!");
						dialog.setLeftButton("确定", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
						dialog.showDialog();
						return false;
					}
				}
			}
		}
		if(StringUtils.isBlank(contact_item_name_edit.getText().toString())){
			ToastUtils.ToastNoRepeat(this, "请输入联系人");
			return false;
		}
		if(StringUtils.isBlank(contact_item_phone_edit.getText().toString().replaceAll(" ", ""))){
			ToastUtils.ToastNoRepeat(this, "请输入联系电话");
			return false;
		}
		// After spaces are removed the phone must be exactly 11 characters, so "138 0000 0000"
		// passes and "1380000" fails.
		if(StringUtils.isNotBlank(contact_item_phone_edit.getText().toString().replaceAll(" ", "")) && contact_item_phone_edit.getText().toString().replaceAll(" ", "").length() != 11){
			ToastUtils.ToastNoRepeat(this, "请输入正确的联系电话");
			return false;
		}
		return supplementaryfragment.checkSupplementaryFragmentInfo();
	}

	/**
	 * Each passenger needs a name and at least one of cert number or passport; the first gap stops
	 * the check with a toast.
	 */
	private boolean checkPersonsInfo() {
		for (int i = 0; i < persons.size(); i++) {
			Contact contact = persons.get(i);
			String name = contact.getName();
			String certNo = contact.getCertNo();
			String passport = contact.getPassport();
			if(TextUtils.isEmpty(name)){
				ToastUtils.Toast_default("请完善乘机人信息");
				return false;
			}
			if(TextUtils.isEmpty(certNo) && TextUtils.isEmpty(passport)){
				ToastUtils.Toast_default("请完善乘机人信息");
				return false;
			}
		}
		return true;
	}
	/**
	 * When isBmd, certs and names are joined by commas with a leading comma that substring(1)
	 * drops, so two passengers give "A,B". On the submit path checkOrder has already ruled out an
	 * empty list. A getVsc of "1" continues to approval or booking, any other value shows its
	 * getNml text, and a non-zero sts shows a blank failure.
	 */
	private void yzBmd() {
		if(isBmd){
			new WaitProgressDialog(this).startNetWork(true, new RequestCallBackImpl() {
				@Override
				public String onSuccess(String json) {
					FlightValidWhiteResponse response = PraseUtils.parseJson(json, FlightValidWhiteResponse.class);
					if(response.getSts() == 0){
						if("1".equals(response.getVsc())){//有效
							if(supplementaryfragment.getIsCheckApprovalNoRequest()){
								doCheckApproval();
							}else{
								getOrder();
							}
						}else{//无效
							DialogUtils.showYzbmdFailDialog(context,response.getNml());
						}
					}else{
						DialogUtils.showYzbmdFailDialog(context,"");
					}
					return null;
				}
				
				@Override
				public String onRequest() {
					BaseSoapRequestImp r = new RequestForJson();
					FlightValidWhiteRequest request = new FlightValidWhiteRequest();
					StringBuilder idCards = new StringBuilder();
					StringBuilder passageNames =  new StringBuilder();
					for(int i=0;i<persons.size();i++){
						idCards.append(",").append(persons.get(i).getCertNo());
						passageNames.append(",").append(persons.get(i).getName());
					}
					request.setIdCards(idCards.substring(1));
					request.setPassageNames(passageNames.substring(1));
					Cad cad = DataCache.getFlightData().getCad();
					request.setPolciyId(cad.getPid());
					request.setCabin(cad.getCab());
					request.setFlightNo(DataCache.getFlightData().getFln());
					request.setQkey(DataCache.QKEY);
					if(DataCache.rangType==1){
						Cad cad2 = DataCache.getFlightDatas().getCad();
						request.setSecpolciyId(cad2.getPid());
						request.setSeccabin(cad2.getCab());
						request.setSecflightNo(DataCache.getFlightDatas().getFln());
						request.setHkey(DataCache.HKEY);
					}
					return r.validWhitelist(request.toXML());
				}
			});
		}else{
			if(supplementaryfragment.getIsCheckApprovalNoRequest()){
				doCheckApproval();
			}else{
				getOrder();
			}
		}
	}
	/**
	 * The order is placed only when the approval number checks out; a failure stops the chain
	 * here.
	 */
	protected void doCheckApproval() {
		FlightComms.checkTravelOrderNo(supplementaryfragment.getApprovalNo(), this, new ResultImpl() {
			@Override
			public void onResult(boolean ok) {
				if(ok){
					getOrder();
				}
			}
		});
	}
	/**
	 * onRequest builds the booking request into the request field, and onSuccess parses the reply.
	 * One ticket opens its detail screen and closes the flow. Two or more show both order numbers
	 * in a dialog, and leaving it by the button or by dismissal starts the first ticket's detail
	 * screen.
	 */
	private void getOrder() {
		new WaitProgressDialog(this,true).startNetWork(new RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				BookTicketResponse response = PraseJson.getPraseResponse(json, BookTicketResponse.class,"res");
				
				if(response!=null){
					if(response.getSts()==0){
						//订票成功跳转订单详情
						if(response.getTickets() != null && !response.getTickets().isEmpty()){
							final Intent intent = new Intent(FlightOrderEditActivity.this,FlightOrderDetailActivity.class);
							intent.putExtra("orderId", response.getTickets().get(0).getOrn());
							intent.putExtra("fromWhere", 1);
							if(response.getTickets().size() == 1){
								startActivity(intent);
								FlightActivityManger.getInstance().removeAllActivity();
							}else{
								String text = "预订成功！您的往返程订单号为：【"+response.getTickets().get(0).getOrn()+"】、【"+response.getTickets().get(1).getOrn()+"】";
								CustomDialog dialog = new CustomDialog(FlightOrderEditActivity.this);
								dialog.setCanceledOnTouchOutside(false);
								dialog.setMessage(text)
										.setLeftButton("确定", new OnClickListener() {
											
											@Override
											public void onClick(View arg0) {
												startActivity(intent);
												FlightActivityManger.getInstance().removeAllActivity();									
											}
										}).showDialog();
								dialog.setOnDismissListener(new OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface arg0) {
										startActivity(intent);
										FlightActivityManger.getInstance().removeAllActivity();								
									}
								});
							}
						}
					}else{
						orderFailed(response.getErm());
					}
					// The log gets the sent XML, the raw reply and a time line whenever a reply
					// parses, whether or not the booking succeeded.
					SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", request.toXML()+"\n");
					SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", json+"\n");
					SimpleFileReadAndWrite.writeAppend("/VETRIP/FLIGHT_LOG.txt", "時間："+DateFormat.getDateTimeInstance().format(new Date())+"-------------------------------------\n");
				}else{
					showToast("预订失败：服务器未响应");
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				request = new BookTicketRequest();
				request.setOrderType("1");
				// A leg type of rangType + 1 gives "1" for one way and "2" for a round trip.
				request.setLegType(String.valueOf(DataCache.rangType+1));
				request.setQkey(DataCache.QKEY);
				request.setDeliveryType("1");//默认
				request.setPolicyId(DataCache.getFlightData().getCad().getPid());
				request.setPlatPolicyId(DataCache.getFlightData().getCad().getPt());
				
				String travelitems = supplementaryfragment.getTravelitems();
				request.setClsx(travelitems);

// For searchType 0 the approval number is always sent, while cost centre and project code are sent
// only when the fragment has a current selection.
if(DataCache.searchType==0){
	request.setTravelOrderNo(supplementaryfragment.getApprovalNo());
	if(supplementaryfragment.currentCostMx!=null){
		request.setCostCenter(supplementaryfragment. getCostCenter());
	}
	if(supplementaryfragment.currentProjectMx!=null){
		request.setXmdh(supplementaryfragment.getXmdh());
	}
}
				String currentType = supplementaryfragment.getCurrentType();
				// Replaces the "1" set above with the fragment's delivery type.
				request.setDeliveryType(supplementaryfragment.getCurrentType());
				request.setRoute(supplementaryfragment.travelcheckbox.isChecked()?"1":"0");
				// With the travel checkbox ticked, types "5" and "2" add a recipient, types "3"
				// and "4" take the address from tv_address_s and the rest from tv_address, and the
				// postage is whatever upInsuranceDataView last stored.
				if(supplementaryfragment.travelcheckbox.isChecked()){
					if("5".equals(currentType)||"2".equals(currentType)){
						request.setRecipient(supplementaryfragment.tv_name.getText().toString().trim());
					}
					if("3".equals(currentType)||"4".equals(currentType)){
						request.setDeliveryAddress(supplementaryfragment.tv_address_s.getText().toString().trim());
					}else{
						request.setDeliveryAddress(supplementaryfragment.tv_address.getText().toString().trim());
					}
					request.setPostPrice(postFeeprice);
				}
				if(DataCache.rangType==1){
					request.setSecPolicyId(DataCache.getFlightDatas().getCad().getPid());
				}
				if(DataCache.getInsuranceInfos()!=null&&!DataCache.getInsuranceInfos().isEmpty()){
					request.setInsuranceCode(DataCache.getInsuranceInfos().get(0).getIst());
				}
				List<Leg> legs = new ArrayList<Leg>();
				Leg leg = new Leg();
				leg.setFlightNo(DataCache.getFlightData().getFln());
				leg.setCabin(DataCache.getFlightData().getCad().getCab());
				
				// The min-flight fields are filled only from non-blank values in DataCache.cad;
				// with cad null the leg carries just its flight number and cabin.
				if(DataCache.cad!=null){
					if(StringUtils.isNotBlank(DataCache.cad.getFlns())){
						leg.setMinFlightNo(DataCache.cad.getFlns());
					}
					if(StringUtils.isNotBlank(DataCache.cad.getCab())){
						leg.setMinCabin(DataCache.cad.getCab());
					}
					if(StringUtils.isNotBlank(DataCache.cad.getPid())){
						leg.setMinPolicyId(DataCache.cad.getPid());
					}
				}
				legs.add(leg);
				// A round trip adds HKEY and MKEY and a second leg built the same way from
				// DataCache.cads.
				if (DataCache.rangType == 1) {//往返程
					request.setHkey(DataCache.HKEY);
					request.setMkey(DataCache.MKEY);
					Leg leg1 = new Leg();
					leg1.setFlightNo(DataCache.getFlightDatas().getFln());
					leg1.setCabin(DataCache.getFlightDatas().getCad().getCab());
					
					if(DataCache.cads!=null){
						if(StringUtils.isNotBlank(DataCache.cads.getFlns())){
							leg1.setMinFlightNo(DataCache.cads.getFlns());
						}
						if(StringUtils.isNotBlank(DataCache.cads.getCab())){
							leg1.setMinCabin(DataCache.cads.getCab());
						}
						if(StringUtils.isNotBlank(DataCache.cads.getPid())){
							leg1.setMinPolicyId(DataCache.cads.getPid());
						}
					}
					
					legs.add(leg1);
				}
				request.setLegs(legs);
				// Mobile and phone both get the same space-stripped number.
				request.setContactMobile(contact_item_phone_edit.getText().toString().replaceAll(" ", ""));
				request.setContactPhone(contact_item_phone_edit.getText().toString().replaceAll(" ", ""));
				request.setContactName(contact_item_name_edit.getText().toString());
				request.setCllx(String.valueOf(DataCache.searchType + 1));
				List<Passenger> passengers = new ArrayList<Passenger>();
				// Every passenger gets passenger type "1" and the same insurance_count; the cert
				// number goes into docName.
				for (int i = 0; i < persons.size(); i++) {
					Passenger p = new Passenger();
					p.setPassenType("1");
					p.setName(persons.get(i).getName());
					p.setDocType(persons.get(i).getCertType());
					p.setDocName(persons.get(i).getCertNo());
					p.setEmpid(persons.get(i).getEmpId());
					p.setMobileNum(persons.get(i).getPhone());
					p.setInsurance(insurance_count);
					passengers.add(p);
				}
				request.setPassengers(passengers);
				if(DataCache.getRea()!=null){
					request.setViolationReason(DataCache.getRea().getRna());
					request.setViolationReasonCode(DataCache.getRea().getNo());
				}
				if (DataCache.getReas()!=null) {
					request.setSecViolationReason(DataCache.getReas().getRna());
					request.setSecViolationReasonCode(DataCache.getReas().getNo());
				}
				if (StringUtils.isNotBlank(DataCache.getViiForOrderEdit())) {
					request.setViolation(DataCache.getViiForOrderEdit());
				}
				if (StringUtils.isNotBlank(DataCache.getViiForOrderEdits())) {
					request.setSecViolation(DataCache.getViiForOrderEdits());
				}
				// Sends the cabins' current vii values, which the violation dialog or results 205
				// and 206 may have replaced with the newest standard.
				if(DataCache.rangType == 0){
					if (StringUtils.isNotBlank(DataCache.getFlightData().getCad().getVii())) {
						
						request.setViolationItem(DataCache.getFlightData().getCad().getVii());	
					}
				}else{
					if (StringUtils.isNotBlank(DataCache.getFlightData().getCad().getVii())) {
						
						request.setViolationItem(DataCache.getFlightData().getCad().getVii());	
					}
					if (StringUtils.isNotBlank(DataCache.getFlightDatas().getCad().getVii())) {
						
						request.setSecViolationItem(DataCache.getFlightDatas().getCad().getVii());
					}
				}
				return r.bookTicket(request.toXML());
			}
		});
	}
	
	/**
	 * Shows the server error after the generic text when there is one; confirming returns to
	 * flight search and closes this flow.
	 */
	public void orderFailed(String str){
		CustomDialog customDialog = new CustomDialog(this);
		customDialog.setTitle("预订失败");
		String ss = "下单失败，请重新预订！";
		if(StringUtils.isNotBlank(str)){
			ss = ss +"失败原因："+str;
		}
		customDialog.setMessage(ss);
		customDialog.setLeftButton("确定", new OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
				doActivity(FlightSearchActivity.class);
				FlightActivityManger.getInstance().removeAllActivity();
			}
		});
		customDialog.show();
	}
	
	
	
	/**
	 * 更新保险数据视图
	 * @param showToast 当没有乘客是否弹出提示
	 */
	public void upInsuranceDataView(boolean showToast) { 
		if(persons != null && persons.isEmpty()){
			if(showToast){
				showToast("请添加乘机人");
			}
			totalPrice.setText("订单合计：¥" + FormatUtils.formatPrice(0d));
			return;
		}
		Log.v("TAG", "乘机人个数："+persons.size());
		double insurance = Double.parseDouble(insurance_price);
		// Example: insurance price "20", count 1 and 2 passengers give nums 2 and bxTotal 40, with
		// the label "¥20x2人x1份".
		int nums = insurance_count*persons.size();
		bxTotal = Arith.mul(insurance, nums);
		flight_order_edit_insurance_price.setText("¥" + insurance_price + "x" +persons.size()+ "人x" + insurance_count + "份");
		flight_order_edit_sevices_price.setText("¥" + FormatUtils.formatPrice(services_price) + "x" +persons.size()+ "人");
		//行程单服务费
		if(supplementaryfragment.travelcheckbox!=null){
			if(supplementaryfragment.travelcheckbox.isChecked()){
				postFeeprice=supplementaryfragment.postFeeprice;
			}else{
				postFeeprice=0d;
			}
		}
		//明细科目
		if(DataCache.rangType == 0){
			pmPrice = Arith.mul(DataCache.getFlightData().getCad().getPri(),persons.size());
			service = Arith.mul(DataCache.getFlightData().getCad().getFee(),persons.size());
			reward = Arith.mul(DataCache.getFlightData().getCad().getRwm(), persons.size());
			jj = Arith.mul(Double.parseDouble(DataCache.getFlightData().getAif()), persons.size());
			sf = Arith.mul(Double.parseDouble(DataCache.getFlightData().getFut()), persons.size());
		}else{
			if(DataCache.rangType == 1){
				pmPrice = Arith.add(DataCache.getFlightData().getCad().getPri(),DataCache.getFlightDatas().getCad().getPri());
				service = Arith.add(DataCache.getFlightData().getCad().getFee(),DataCache.getFlightDatas().getCad().getFee());
				reward = Arith.add(DataCache.getFlightData().getCad().getRwm(), DataCache.getFlightDatas().getCad().getRwm());
				pmPrice = Arith.mul(pmPrice, persons.size());
				service = Arith.mul(service, persons.size());
				reward = Arith.mul(reward, persons.size());
				
				jj = Arith.mul(Double.parseDouble(DataCache.getFlightData().getAif()), persons.size());
				sf = Arith.mul(Double.parseDouble(DataCache.getFlightData().getFut()), persons.size());
				jj += Arith.mul(Double.parseDouble(DataCache.getFlightDatas().getAif()), persons.size());
				sf += Arith.mul(Double.parseDouble(DataCache.getFlightDatas().getFut()), persons.size());
			}
		}
		double jjsf = Arith.add(jj, sf);
		// The total is fare + postage + insurance + service + jj + sf. Example: 1800 + 20 + 40 +
		// 60 + 200 + 0 = 2120, and a reward of 50 with priType "1" lowers it to 2070.
		double total = Arith.add(Arith.add(Arith.add(Arith.add(pmPrice,postFeeprice), bxTotal), service),jjsf);
		if (reward > 0 && "1".equals(DataCache.priType)) {
			total = Arith.sub(total, reward);
		}
		totalPrice.setText("订单合计：¥" + FormatUtils.formatPrice(total));
	}
	/**显示PopupWindow*/
	public void showPopWin() {
		if (mPopWin == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.price_detail_layout, null);
			flight_order_edit_price_detail_layout = (LinearLayout) layout.findViewById(R.id.flight_order_edit_price_detail_layout);
			mainLayout = (RelativeLayout) layout.findViewById(R.id.mainLayout);
			mPopWin = new PopupWindow(layout, LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()-ScreenUtils.getDimenT(45));
		}
		mPopWin.showAtLocation(layout, Gravity.BOTTOM, 0, ScreenUtils.getDimenT(45));
		mPopWin.setClippingEnabled( true );
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		init_popup_data(layout);
	}
	/**
	 * 初始化数据
	 * @param view
	 */
	private void init_popup_data(View view) {
		flight_order_edit_price_detail_dismis_layout = (LinearLayout) view.findViewById(R.id.flight_order_edit_price_detail_dismis_layout);
		LinearLayout more_price_layout = (LinearLayout) view.findViewById(R.id.more_price_layout);
		flight_order_edit_price_detail_dismis_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mPopWin != null && mPopWin.isShowing()) {
					AnimatorUtils.translatePriceLayout(
							flight_order_edit_price_detail_layout, false,
							flight_order_edit_price_detail_layout.getHeight(),
							mPopWin, mainLayout, 300);
					mPopWin = null;
				}
			}
		});
		View v = LayoutInflater.from(FlightOrderEditActivity.this).inflate(R.layout.flight_priceinfo_item, null);
		TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
		TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
		TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
		TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);
		TextView tv_5 = (TextView) v.findViewById(R.id.tv_5);
		TextView tv_6 = (TextView) v.findViewById(R.id.tv_6);
		tv_6.setText("¥" + FormatUtils.formatPrice(postFeeprice));
		tv_1.setText("¥" + FormatUtils.formatPrice(pmPrice));
		String str2 = "¥";
		// Both parts are normally present, giving text of the form "¥jj/¥sf".
		if(jj >= 0){
			str2 += FormatUtils.formatPrice(jj) ;
		}
		if(sf >= 0){
			str2 += "/¥" + FormatUtils.formatPrice(sf);
		}
		tv_2.setText(str2);
		if(bxTotal > 0){
			tv_3.setText("¥" +FormatUtils.formatPrice(bxTotal));
		}
		if(service > 0){
			tv_4.setText("¥" + FormatUtils.formatPrice(service));
		}
		ResourceUtil.setFontColor(ResourceUtil.getResourceTn(R.color.orange_red),context.getResources(),tv_1,tv_2,tv_3,tv_4,tv_5);
		if (reward > 0 && "1".equals(DataCache.priType)) {
			tv_5.setText("¥-" + FormatUtils.formatPrice(reward));
		}
		more_price_layout.addView(v);
		// The reference-only note is added for a round trip whose two legs share the same getAiw
		// value, and only when the reward discount applies.
		if(DataCache.rangType == 1 && DataCache.getFlightData().getAiw().equals(DataCache.getFlightDatas().getAiw())&&(reward>0&&"1".equals(DataCache.priType))){
			TextView tv = new TextView(FlightOrderEditActivity.this);
			tv.setText("*优惠价格仅供参考");
			tv.setTextColor(Color.parseColor("#ff585858"));
			LayoutParams params1 = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(params1);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(2),
					ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5));
			more_price_layout.addView(tv);
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			switch (requestCode) {
			// A contact whose employee id matches an existing passenger replaces that passenger,
			// but the updated contact is appended at the end instead of taking the old position.
			case 203:
				Contact con=(Contact) data.getSerializableExtra("contact");
				if(con != null && StringUtils.isNotBlank(con.getEmpId())){
					if(persons!=null && persons.size() >0){
						for(int j=0;j<persons.size();j++){
							if(con.getEmpId().equals(persons.get(j).getEmpId())){
								persons.remove(j);
								persons.add(con);
							}
						}
					}
					addPersonView(persons);
				}
				break;
			case 204:
				Contact xiugaicontact=(Contact) data.getSerializableExtra("contact");
				// Inserting at the index pushes the old entry to index + 1, which is then removed.
				// For index 1 in [A,B,C] the steps are [A,B',B,C] and then [A,B',C].
				persons.add(onclickpersonindex, xiugaicontact);
				persons.remove(onclickpersonindex+1);
				addPersonView(persons);
				break;
			// The outbound reason was reselected: the reason is stored as DataCache's rea, the
			// saved response's getVic becomes the shown and cached violation text, and the new vii
			// values are copied into both legs. Nothing is resubmitted, so the user taps submit
			// again.
			case 205:
				wbreason_layout.setVisibility(View.VISIBLE);
				wb_layout.setVisibility(View.VISIBLE);
				rea = (Rea) data.getSerializableExtra("Rea");
				DataCache.setRea(rea);
				
				tv_wb.setText(traveltickeresponse.getVic());
				DataCache.setViiForOrderEdit(traveltickeresponse.getVic());
				AgainStandardTravelTicketResponse responsego = travelTicketResponsehashMap.get("GO");
				if(responsego!=null){
					String vii = responsego.getVii();
					if(!TextUtils.isEmpty(vii)){
						DataCache.getFlightData().getCad().setVii(vii);
					}
				}
				if(DataCache.rangType==1){
					AgainStandardTravelTicketResponse responseback = travelTicketResponsehashMap.get("BACK");
					if(responseback!=null){
						String backvii = responseback.getVii();
						if(!TextUtils.isEmpty(backvii)){
							DataCache.getFlightDatas().getCad().setVii(backvii);
						}
					}
				}
				wbLayoutShow=true;
				if(rea!=null){
					setValueNoEmpty(tv_wbReason, rea.getRna());
				}
				break;
			// The return reason was reselected: it is stored through setReas and
			// setViiForOrderEdits, and only the return leg's vii is updated.
			case 206:
				wbreason_layout.setVisibility(View.VISIBLE);
				wb_layout.setVisibility(View.VISIBLE);
				rea = (Rea) data.getSerializableExtra("Rea");
				DataCache.setReas(rea);
				tv_wb.setText(traveltickeresponse.getVic());
				DataCache.setViiForOrderEdits(traveltickeresponse.getVic());
				wbLayoutShow=true;
				if(DataCache.rangType==1){
					AgainStandardTravelTicketResponse responseback = travelTicketResponsehashMap.get("BACK");
					if(responseback!=null){
						String backvii = responseback.getVii();
						if(!TextUtils.isEmpty(backvii)){
							DataCache.getFlightDatas().getCad().setVii(backvii);
						}
					}
				}
				if(rea!=null){
					setValueNoEmpty(tv_wbReason, rea.getRna());
				}
				break;
			// The returned list replaces the cached contacts, and persons becomes a copy of it
			// only when it is non-empty.
			case 210:
				DataCache.flightContacts = (List<Contact>) data.getSerializableExtra("contacts");
				if(DataCache.flightContacts!=null&&!DataCache.flightContacts.isEmpty()){
					persons = new ArrayList<Contact>(DataCache.flightContacts);
					addPersonView(persons);
				}
				break;
			case 292: {
				Contact c = (Contact) data.getSerializableExtra("contact");
				if(c!=null){
					// Remembered so the contact picker can show this choice as already selected
					// next time.
					lxrCon = c;
					setValueNoEmpty(contact_item_name_edit, c.getName());
					setValueNoEmpty(contact_item_phone_edit, c.getPhone());
				}
				break;
			}
			case 293://追加乘机人
				// A single pick is appended. Otherwise every non-temporary passenger is removed,
				// with i-- rechecking the element that shifts into the freed slot, and the
				// returned list is appended. Example: [T1,E1,E2] with list [E1,E3] gives
				// [T1,E1,E3].
				boolean isSingle = data.getBooleanExtra("isSingle", false);
				if(isSingle){
					Contact c = (Contact) data.getSerializableExtra("contact");
					persons.add(c);
				}else{
					List<Contact> cs=(List<Contact>) data.getSerializableExtra("contacts");
					for(int i = 0; i < persons.size(); i++){
						if(!persons.get(i).isTemporary()){
							persons.remove(i);
							i--;
						}
					}
					persons.addAll(cs);
				}
				addPersonView(persons);
				break;
			case 553:
				// A manual reason pick always updates the outbound reason in DataCache, not the
				// return one.
				rea = (Rea) data.getSerializableExtra("Rea");
				DataCache.setRea(rea);
				if(rea!=null){
					setValueNoEmpty(tv_wbReason, rea.getRna());
				}
				break;
			}
		}
	}
	
}
