/*
 * Lists the seat classes of one train, one TrainZw per row, with price, seat type and an
 * availability label, and routes a booking tap to the next screen. getView builds a fresh row on
 * every call instead of reusing convertView, so colours, backgrounds and listeners start from the
 * layout defaults. Tapping a row toggles its booking panel. The two booking buttons call
 * toOrderPage with a booking type, which goes to the order editor through jump or to
 * TrainEndorseContrastActivity, depending on TrainDataCache's endorse state. The query data and
 * request are forwarded as Intent extras.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.train.request.Account;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.train.response.SearchTrainLxrByAccountResponse;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainQueryResponse;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.train.ui.TrainDataCache;
import cn.fenritor.vip.train.ui.TrainEndorseContrastActivity;
import cn.fenritor.vip.train.ui.TrainOrderEditActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainParticularListAdapter extends BaseAdapter {
	private TrainQueryData trainQueryData;
	private TrainQueryRequest trainQueryRequest;
	/**
	 * Insurance list, forwarded only by jump. The constructor takes an ArrayList, which keeps the
	 * cast in jump valid.
	 */
	private List<BxInfo> trainBxl;
	private TrainQueryResponse trr;
	Context context;

	public TrainParticularListAdapter(Context mContext,
			TrainQueryData trainQueryData, TrainQueryRequest trainQueryRequest,
			ArrayList<BxInfo> trainBxl, TrainQueryResponse trr) {
		this.context=mContext;
		this.trainQueryData = trainQueryData;
		this.trainQueryRequest = trainQueryRequest;
		this.trainBxl = trainBxl;
		this.trr = trr;
	}
	@Override
	public int getCount() {
		// The row count is the number of seat entries, so getZws() must not return null.
		return trainQueryData.getZws().size();
	}

	@Override
	public Object getItem(int index) {
		return trainQueryData.getZws().get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// A new row is inflated for every position and convertView is ignored, so nothing left
		// from another row needs resetting.
		View view=LayoutInflater.from(context).inflate(R.layout.train_particular_item, null);
		LinearLayout type_layout=(LinearLayout)view.findViewById(R.id.type_layout);
		LinearLayout item_layout=(LinearLayout)view.findViewById(R.id.item_layout);
		TextView price=(TextView)view.findViewById(R.id.price);
		TextView seatType=(TextView)view.findViewById(R.id.seatType);
		TextView seatNum=(TextView)view.findViewById(R.id.seatNum);
		TextView train_book_12306=(TextView)view.findViewById(R.id.train_book_12306);
		TextView train_book_default=(TextView)view.findViewById(R.id.train_book_default);
		final TrainZw tm = trainQueryData.getZws().get(location);
		// Any ¥ already in the price is removed before formatting, so the prefix is not doubled:
		// "¥123.5" is formatted from "123.5".
		price.setText("¥"+FormatUtils.formatPrice(tm.getGwp().replace("¥", "")));
		Resources res=context.getApplicationContext().getResources();
		price.setTextColor(res.getColor(ResourceUtil.getResource(R.color.oranges_)));
		seatType.setText(tm.getZlm());
		// Both booking buttons start with the default background and switch to the grey one below
		// when the seat is sold out.
		train_book_12306.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.book_15_default));
		train_book_default.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.book_15_default));
		// A gwn of "无" or "0" counts as sold out whatever cbn is. Price, count and type all turn
		// #8E96A8.
		if("无".equals(StringUtils.trimToEmpty(tm.getGwn()))||"0".equals(StringUtils.trimToEmpty(tm.getGwn()))){
			price.setTextColor(Color.parseColor("#8E96A8"));
			seatNum.setTextColor(Color.parseColor("#8E96A8"));
			seatType.setTextColor(Color.parseColor("#8E96A8"));
			train_book_12306.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.book_gray));
			train_book_default.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.book_gray));
		}
		// With cbn "Y", the count text is chosen from gwn. The train_has string gives train_plcz,
		// and "无" or "0" gives train_sellOff. A number above 50 gives train_plcz, while a number
		// up to 50 or any other text gives train_pljz. A blank gwn leaves the text empty. For
		// example, "30" shows train_pljz and "51" shows train_plcz.
		if ("Y".equals(StringUtils.trimToEmpty(trainQueryData.getCbn()))) {
			String temp = "";
			if (StringUtils.isNotBlank(StringUtils.trimToEmpty(tm.getGwn()))) {
				if (context.getResources().getString(R.string.train_has).equals(
						StringUtils.trimToEmpty(tm.getGwn()))) {
					temp = context.getResources().getString(R.string.train_plcz);
					// The label colour depends on whether the stored SKIN_TYPE differs from the
					// stored COMPID. When they differ, a fixed ARGB colour is used. When they are
					// equal, the train_plcz label keeps its layout colour and the train_pljz label
					// uses #ff0000.
					if (!SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))) {
						seatNum.setTextColor(0xff7ab900);
					}		
				} else if ("无"
						.equals(StringUtils.trimToEmpty(tm.getGwn()))||"0".equals(StringUtils.trimToEmpty(tm.getGwn()))) {
					temp = context.getResources().getString(R.string.train_sellOff);
					seatNum.setTextColor(Color.parseColor("#8E96A8"));
					price.setTextColor(Color.parseColor("#8E96A8"));
					seatType.setTextColor(Color.parseColor("#8E96A8"));
					train_book_12306.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.book_gray));
					train_book_default.setBackgroundResource(ResourceUtil.getResourceHn(R.drawable.book_gray));
				} else {
					if(FormatUtils.isNumeric(tm.getGwn())){
						if(Integer.parseInt(StringUtils.trimToEmpty(tm.getGwn()))>50){
							temp = context.getResources().getString(R.string.train_plcz);
							if (!SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))) {
								seatNum.setTextColor(0xff7ab900);
							}
						}
						else{
							temp = context.getResources().getString(R.string.train_pljz);
							if (!SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))) {
								seatNum.setTextColor(0xffe67065);
							}
							else {
								seatNum.setTextColor(Color.parseColor("#ff0000"));
							}
						}
					}
					else{
						temp = context.getResources().getString(R.string.train_pljz);
						if (!SharedPreferencesUtils.get(PropertiesUtil.SKIN_TYPE).equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))) {
							seatNum.setTextColor(0xffe67065);
						} 
						else {
							seatNum.setTextColor(Color.parseColor("#ff0000"));
						}
					}
				}
			}
			seatNum.setText(temp);
		} else if ("N".equals(StringUtils.trimToEmpty(trainQueryData.getCbn()))) {
			seatNum.setText(StringUtils.trimToEmpty(trainQueryData.getSdt()));
			price.setTextColor(Color.parseColor("#8E96A8"));
			seatNum.setTextColor(Color.parseColor("#8E96A8"));
			seatType.setTextColor(Color.parseColor("#8E96A8"));
		}
		// The panel toggles only when gwn is neither "无" nor "0", so a tap on a sold-out row does
		// nothing.
		item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"无".equals(StringUtils.trimToEmpty(tm.getGwn())) && !"0".equals(StringUtils.trimToEmpty(tm.getGwn()))) {
					if (type_layout.getVisibility() == View.GONE) {
						type_layout.setVisibility(View.VISIBLE);
					} else {
						type_layout.setVisibility(View.GONE);
					}
				}
				
			}
		});
		
		// Both buttons pass this row's seat and their own booking type. tm is final, so each
		// listener keeps the seat it was created for.
		train_book_12306.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toOrderPage(tm, HintWordConstant.TRAIN_TYPE.A12306);
			}
		});
		
		train_book_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toOrderPage(tm, HintWordConstant.TRAIN_TYPE.DEFAULT);
			}
		});
		
		return view;
	}	
	public void toOrderPage(TrainZw tm,HintWordConstant.TRAIN_TYPE type) {
		// Only a gwn of "0" stops navigation here. An endorse state of 0 goes through jump with no
		// response or account. Any other state opens TrainEndorseContrastActivity with only the
		// data, request and seat extras.
		if (!"0".equals(StringUtils.trimToEmpty(tm.getGwn()))) {
			Intent intent = new Intent();
			intent.putExtra("trainQueryData", trainQueryData);
			intent.putExtra("trainQueryRequest", trainQueryRequest);
			intent.putExtra("TrainZw", tm);

			if (TrainDataCache.getTrainEndorseState() == 0) {
				jump(intent, null, null,type);
			} else {
				intent.setClass(context, TrainEndorseContrastActivity.class);
				context.startActivity(intent);
			}

		}

	}
	/**
	 * Adds the insurance list and booking type to the caller's Intent, plus the response and
	 * account when they are non-null, then opens TrainOrderEditActivity. Extras already on the
	 * Intent are kept.
	 */
	public void jump(Intent intent, SearchTrainLxrByAccountResponse response, Account account, HintWordConstant.TRAIN_TYPE type) {
		intent.putExtra("trainBxl", (ArrayList<BxInfo>) trainBxl);//保险列表
		intent.putExtra("type",type);
		if (response != null) {
			intent.putExtra("SearchTrainLxrByAccountResponse", response);
		}
		if (account != null) {
			intent.putExtra("Account", account);
		}
		intent.setClass(context, TrainOrderEditActivity.class);
		context.startActivity(intent);
	}
	
}
