/*
 * Builds the home-screen menu entirely in code. Every constructor stores the context and calls
 * init, which adds seven entries; each is an icon plus a label made by createOne. Each entry's
 * click listener opens one activity, and the hotel, train, flight and personal-centre entries
 * first log a MobclickAgent event. createOne places entry i at the angle i*30 degrees on an arc of
 * radius SCREEN_WIDTH, with doMath supplying the sines.
 */
package cn.fenritor.vip.index;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.checkin.ui.CheckInSelectRangeActivity;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.train.ui.TrainDataCache;
import cn.fenritor.vip.train.ui.TrainSearchActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.TravelApproveAvtivity;
import cn.fenritor.vip.ui.hmydhk.R;

import com.umeng.analytics.MobclickAgent;

public class AuvgoIndexLayout extends RelativeLayout{

	/**
	 * Arc radius in pixels, computed once when the class loads: ScreenUtils.getScreenHeight()
	 * divided by 3, minus 15. A height of 1920 gives 625.
	 */
	private static int SCREEN_WIDTH = ScreenUtils.getScreenHeight() / 3 - 15;

	/**
	 * Kept for the click listeners and for building the child views.
	 */
	private Context context;

	public AuvgoIndexLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public AuvgoIndexLayout(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		init();
	}

	public AuvgoIndexLayout(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		this.context = context;
		init();
	}

	private void init() {
		addView(createOne(0, "酒店", R.drawable.auvgo_index_hotel_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "index_hotel", "酒店查询");
				Intent intent = new Intent(context, HotelSearchActivity.class);
				context.startActivity(intent);
			}
		}));
		addView(createOne(1, "火车票", R.drawable.auvgo_index_train_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resets the endorse state to 0 before opening the train search.
				TrainDataCache.setTrainEndorseState(0);
				MobclickAgent.onEvent(context, "index_train", "火车票查询");
				Intent intent = new Intent(context, TrainSearchActivity.class);
				context.startActivity(intent);
			}
		}));
		addView(createOne(2, "机票", R.drawable.auvgo_index_flight_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "index_flight", "机票查询");
				Intent intent = new Intent(context, FlightSearchActivity.class);
				context.startActivity(intent);
			}
		}));
		addView(createOne(3, "航班动态", R.drawable.auvgo_index_dynamics_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FlightScheduleSearchActivity.class);
				context.startActivity(intent);
			}
		}));
		addView(createOne(4, "网上值机", R.drawable.auvgo_index_checkin_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CheckInSelectRangeActivity.class);
				// The check-in screen receives the extra "type" with value "1".
				intent.putExtra("type", "1");
				context.startActivity(intent);
			}
		}));
		addView(createOne(5, "个人中心", R.drawable.auvgo_index_member_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "index_memberCenter", "个人中心");
				Intent intent = new Intent(context, PersonalCenterActivity.class);
				context.startActivity(intent);
			}
		}));
		addView(createOne(6, "审批", R.drawable.auvgo_index_approve_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TravelApproveAvtivity.class);
				context.startActivity(intent);
			}
		}));
	}

	/**
	 * index is used only for positioning. The icon is a 60dp square with a 5-pixel right margin,
	 * the label uses idnex_font_style, and the whole row takes the click.
	 */
	private View createOne(int index, String modelName, int drawable, OnClickListener listener) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(drawable);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtils.dip2px(context, 60), AndroidUtils.dip2px(context, 60));
		params.rightMargin = 5;
		linearLayout.addView(imageView, params);
		
		TextView textView = new TextView(context);
		textView.setText(modelName);
		textView.setTextAppearance(context, R.style.idnex_font_style);
		
		linearLayout.addView(textView);
		linearLayout.setOnClickListener(listener);
		
		// 按角度将各入口排布在四分之一圆弧上
		android.widget.RelativeLayout.LayoutParams layoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With radius R, left = R·sin(30i) and top = R − R·cos(30i). Entries therefore run from
		// (0,0) at i=0 through (R,R) at i=3 to (0,2R) at i=6, a half circle bulging right. For
		// R=625 and i=1, sin 30° evaluates to 0.49999999999999994, giving left 312 after the int
		// cast, and 625 − 541.27 gives top 83.
		layoutParams.leftMargin = (int) (SCREEN_WIDTH * doMath(index * 30));
		layoutParams.topMargin = (int) (SCREEN_WIDTH - SCREEN_WIDTH * doMath(90 - index * 30));
		linearLayout.setLayoutParams(layoutParams);
		
		return linearLayout;
	}

	/**
	 * Sine of an angle in whole degrees, converted to radians first; doMath(90 - a) therefore
	 * gives cos a.
	 */
	private double doMath(int x) {
		double sin = Math.sin((x * Math.PI) / 180);
		return sin;
	}
	
}
