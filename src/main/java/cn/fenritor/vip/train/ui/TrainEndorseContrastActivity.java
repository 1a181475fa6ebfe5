/*
 * Compares a booked train ticket with a newly chosen train before a ticket change, and submits the
 * change. The old ticket comes from the order detail cached in TrainDataCache and fills the static
 * views. The new train comes from the "trainQueryData" and "trainQueryRequest" extras; it is
 * inflated from train_info and appended to endorse_train_layout. The fee is derived from the order
 * price and the "TrainZw" extra. Submitting asks for confirmation and sends a change request with
 * the cached passengers' ticket numbers; on acceptance it opens the change order detail and clears
 * the screens registered with TrainActivityManger.
 */
package cn.fenritor.vip.train.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainChangeRequest;
import cn.fenritor.vip.train.request.TrainChangeTicket;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.TrainChangeResponse;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainSearchOrderDeatilResponse;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class TrainEndorseContrastActivity extends BaseAcitivty implements View.OnClickListener{
	private TextView text_cc,text_cc_new;// 车次
	private ImageView icon1,icon1_new;//过站图标
	private TextView seat_type,seat_type_new;// 座位类型

	private TextView text_cfz,text_cfz_new;// 乘坐站
	private TextView text_ddz,text_ddz_new;// 到达站
	private TextView start_time,start_time_new;// 出发时间
	private TextView end_time,end_time_new;// 结束时间

	private TextView text_cfrq,text_cfrq_new;// 乘坐日期
	private TextView text_ddrq,text_ddrq_new;// 到达日期
	
	TextView totalprice;//改签费
	TopView topView;
	TextView see_orderDetail; //查看原车票
	TextView sure_submit;// 确认提交
	TrainQueryData trainQueryData;
	TrainQueryRequest trainQueryRequest;
	/**
	 * Cached order detail of the ticket being changed. onRequest reads this field, while onSuccess
	 * declares a local with the same name that hides it.
	 */
	TrainSearchOrderDeatilResponse  response;
	LinearLayout endorse_train_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_endorse_contrast_layout);
		// initData must run first, because initVaule reads response, trainQueryData and
		// trainQueryRequest.
		initData();
		initView();
		initVaule();
	}
	private void initData() {
		trainQueryData = (TrainQueryData) getIntent().getSerializableExtra("trainQueryData");
		trainQueryRequest = (TrainQueryRequest) getIntent().getSerializableExtra("trainQueryRequest");
		// Registering here puts this screen among those cleared by removeAllActivity after a
		// successful submit.
		TrainActivityManger.getInstance().addActivity(this);
		response = TrainDataCache.getOrderDeatil();
	}
	@SuppressLint("ResourceAsColor")
	private void initView(){
		endorse_train_layout = (LinearLayout) findViewById(R.id.endorse_train_layout);
		sure_submit = (TextView) findViewById(R.id.sure_submit);
		text_cc = (TextView) findViewById(R.id.text_cc);
		text_cfz = (TextView) findViewById(R.id.text_cfz);
		text_ddz = (TextView) findViewById(R.id.text_ddz);

		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);

		text_cfrq = (TextView) findViewById(R.id.text_cfrq);
		text_ddrq = (TextView) findViewById(R.id.text_ddrq);
		totalprice = (TextView) findViewById(R.id.totalprice);
		
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon1.setVisibility(View.VISIBLE);
		seat_type = (TextView) findViewById(R.id.seat_type);
		seat_type.setVisibility(View.VISIBLE);
		see_orderDetail = (TextView)findViewById(R.id.see_orderDetail);
		sure_submit.setOnClickListener(this);
		see_orderDetail.setOnClickListener(this);
		topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getResources().getString(R.string.train_contrast));
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.train_see_order));
		// The underline spans the whole text, from index 0 to its length.
		spannableString.setSpan(new UnderlineSpan() , 0, spannableString.length(), 256);
		see_orderDetail.setText(spannableString);
		LinearLayout linear = (LinearLayout)findViewById(R.id.linears);
		linear.setBackgroundColor(R.color.light_garys);
		linear.setBackgroundColor(Color.parseColor("#20000000"));
	}
	private void initVaule(){
		initOldTrainView();
		initNewTrainView();
		init_frie();
	}
	private void initNewTrainView() {
		endorse_train_layout = (LinearLayout) findViewById(R.id.endorse_train_layout);
		View view = LayoutInflater.from(this).inflate(R.layout.train_info, null);
		text_cc_new = (TextView) view.findViewById(R.id.text_cc);
		
		seat_type_new = (TextView) view.findViewById(R.id.seat_type);
		text_cfz_new = (TextView) view.findViewById(R.id.text_cfz);
		text_ddz_new = (TextView) view.findViewById(R.id.text_ddz);

		start_time_new = (TextView) view.findViewById(R.id.start_time);
		end_time_new = (TextView) view.findViewById(R.id.end_time);

		text_cfrq_new = (TextView) view.findViewById(R.id.text_cfrq);
		text_ddrq_new = (TextView) view.findViewById(R.id.text_ddrq);
		icon1_new = (ImageView) view.findViewById(R.id.icon1);
		icon1_new.setImageResource(R.drawable.refund_form_08);
		icon1_new.setVisibility(View.VISIBLE);
		seat_type_new.setVisibility(View.VISIBLE);
		text_cc_new.setText(trainQueryData.getTrc());
		text_cfz_new.setText(trainQueryData.getFsn());
		text_ddz_new.setText(trainQueryData.getTsn());
		start_time_new.setText(trainQueryData.getStt());
		// Departure marker: the start icon when getFsc equals getSsn, otherwise the pass icon. The
		// arrival marker below does the same with getTsc against getEsn, using the end icon.
		if(trainQueryData.getFsc().equals(trainQueryData.getSsn())){
	        FormatUtils.setTextViewCompoundDrawables(start_time_new,0,0,R.drawable.icon_train_start,0);
		}else{
	        FormatUtils.setTextViewCompoundDrawables(start_time_new,0,0,R.drawable.icon_train_pass,0);
		}
        if(trainQueryData.getTsc().equals(trainQueryData.getEsn())){
	        FormatUtils.setTextViewCompoundDrawables(end_time_new,R.drawable.icon_train_end,0,0,0);
		}else{
	        FormatUtils.setTextViewCompoundDrawables(end_time_new,R.drawable.icon_train_pass,0,0,0);
		}
		end_time_new.setText(trainQueryData.getArt());
		
		text_cfrq_new.setText(CommonUtil.getHotelDate(trainQueryRequest.getTrainDate(), false));
		seat_type_new.setText(FormatUtils.getTrainSeatType(trainQueryData.getSeatType()));
		// Arrival label from the day offset ard: "0" gives 当日到达 and "1" gives 次日到达. Any other
		// number n gives n+1 followed by 日到达, so "2" gives "3日到达".
		String new_to_data = "";
		if ("1".equals(trainQueryData.getArd())) {
			new_to_data = "次日到达";
		} else if (!"0".equals(trainQueryData.getArd())) {
			new_to_data = Integer.parseInt(trainQueryData.getArd()) + 1 + "日到达";
		} else {
			new_to_data = "当日到达";
		}
		text_ddrq_new.setText(new_to_data);
		endorse_train_layout.addView(view);
	}
	
	private void initOldTrainView() {
		// Requires response and its getTod() to be non-null. The seat type shown is that of the
		// first entry in getTox(), and the arrival label below follows the same 0/1/n rule as the
		// new train.
		TrainOrderBean model = response.getTod();
		text_cc.setText(model.getCch());
		text_cfz.setText(model.getSfm());
		text_ddz.setText(model.getDdm());
		start_time .setText(model.getSfs());
		end_time.setText(model.getDds());
		seat_type.setText(FormatUtils.getTrainSeatType(response.getTox().get(0).getZwl()));
		text_cfrq.setText(CommonUtil.getHotelDate(model.getSfr(), false));
		
		String to_data = "";
		// The old ticket's own day offset: its arrival date less its departure date.
		String ard = String.valueOf(DateUtils.getDays(model.getDdr(), model.getSfr()));
		if ("1".equals(ard)) {
			to_data = "次日到达";
		} else if (!"0".equals(ard)) {
			to_data = Integer.parseInt(ard) + 1 + "日到达";
		} else {
			to_data = "当日到达";
		}
		// For the old ticket, the start time shows no marker icon.
		start_time.setCompoundDrawables(null,null,null,null);
		start_time.setCompoundDrawables(null,null,null,null);
		if(trainQueryData.getTsc().equals(trainQueryData.getEsn())){
			end_time.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_train_end),null);
		}else{
			end_time.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_train_pass),null);
		}
		text_ddrq.setText(to_data);
		
	}
	
	/**
	 * The fee is shown only when the cached order, its bean and the "TrainZw" extra exist and both
	 * prices pass isNumeric; otherwise totalprice is left as it was. It is the order's pj minus
	 * the seat's gwp: for example, pj "120" and gwp "100" give 20, shown as ¥ followed by
	 * formatPrice(20).
	 */
	private void init_frie() {
		TrainZw zw = (TrainZw) getIntent().getSerializableExtra("TrainZw");
		if (response != null && zw != null ) {
			TrainOrderBean bean = response.getTod();
			if (bean != null && CommonUtil.isNumeric(zw.getGwp()) && CommonUtil.isNumeric(bean.getPj())) {
				SetViewUtils.setView(totalprice,"¥"+FormatUtils.formatPrice(Arith.sub(Double.parseDouble(bean.getPj()), Double.parseDouble(zw.getGwp()))));
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// "ddbh" is added only when the cache still holds an order with a bean. "action" carries
		// this class's simple name.
		case R.id.see_orderDetail:
			Intent intent = new Intent(TrainEndorseContrastActivity.this, TrainOrderDetailActivity.class);
			if(TrainDataCache.getOrderDeatil()!=null&& TrainDataCache.getOrderDeatil().getTod()!=null){
				intent.putExtra("ddbh", TrainDataCache.getOrderDeatil().getTod().getOrd());
			}
			intent.putExtra("action", this.getClass().getSimpleName());
			startActivity(intent);
			break;
		case R.id.sure_submit: {
			// The dialog's left button confirms: it dismisses the dialog first, then starts
			// applyToSubmit. The right button has no listener.
			final CustomDialog c = new CustomDialog(v.getContext());
			c.setMessage("确认提交改签?");
			c.setLeftButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					c.dismiss();
					applyToSubmit();
				}
			});
			c.setRightButton("取消", null);
			c.showDialog();
		}
			break;
		}
		
	}
	//去确认
	public void applyToSubmit() {
		new WaitProgressDialog(TrainEndorseContrastActivity.this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String result) {
				TrainChangeResponse response = PraseJson.getPraseResponse(result, TrainChangeResponse.class);
				if (response != null) {
					// Statuses 0 and 2 both count as accepted. Any other status returns the
					// timeout hint, and a reply that does not parse returns network_err. On
					// acceptance, the change order detail opens with the returned gid, then
					// removeAllActivity clears the registered screens, this one included.
					if(response.getSts()==0||response.getSts()==2){
						Intent i = new Intent(TrainEndorseContrastActivity.this, TrainEndorseOrderDetailActivity.class);
						i.putExtra("gqdh", response.getGid());
						doActivity(i, false);
						TrainActivityManger.getInstance().removeAllActivity();
						return null;
					}else{
						return HintWordConstant.ERR_NET_TIMEOUT;
					}
				}
				return getString(R.string.network_err);
			}

			@Override
			public String onRequest() {
				TrainChangeRequest request = new TrainChangeRequest();
				request.setOrderNo(response.getTod().getOrd());
				request.setNewCch(trainQueryData.getTrc());
				request.setZwlx(trainQueryData.getSeatType());
				request.setCfTimeNew(trainQueryData.getStt());
				request.setCfDateNew(trainQueryRequest.getTrainDate());
				request.setDdTimeNew(trainQueryData.getArt());
				// count is the new train's day offset, and it stays 0 if ard does not parse. It is
				// passed negated to getYesterdayDate, so ard "1" gives -1.
				int count = 0;
				try {
					count = Integer.parseInt(trainQueryData.getArd());
				} catch (Exception e) {
					
				}
				request.setDdDateNew(DateUtils.getYesterdayDate(trainQueryRequest.getTrainDate(), -count));
				request.setLxr(response.getTod().getLxr());
				request.setLxrsj(response.getTod().getLxj());
				List<TrainChangeTicket> temp = new ArrayList<TrainChangeTicket>();
				// Adds one ticket entry per passenger from TrainDataCache.getChangePerser,
				// carrying only the old ticket number; the order itself is identified by the
				// cached order's getOrd.
				for(int i = 0;i<TrainDataCache.getChangePerser().size();i++){
					TrainOrderPassengerBean model =  TrainDataCache.getChangePerser().get(i);
					TrainChangeTicket ticket = new TrainChangeTicket();
					ticket.setOldTicketNo(model.getTno());
					temp.add(ticket);
				}
			
				request.setTicketList(temp);
				Log.e("eeee",request.toXML());
				return new RequestForJson().trainRequestChange(request.toXML());
			}
		}, "1");
		
	
	
	}
}
