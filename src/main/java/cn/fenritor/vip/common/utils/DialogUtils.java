/*
 * Builds and shows CustomDialog popups for product notes, a passenger-list rejection, plain
 * messages and two scrolling station lists. Every show method creates a new CustomDialog, fills it
 * with a view from a companion create method or with a message, configures it, and ends with
 * showDialog, either directly or through the overload it delegates to. The create methods either
 * assemble a vertical LinearLayout of TextViews in code or inflate a layout whose ListView is
 * backed by FlightStopOverAdapter or the nested JingTingAdapter. Apart from the public static
 * isDownload flag, no state is kept between calls.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.flight.bean.FlightStopOverResponse;
import cn.fenritor.vip.flight.ui.adapter.FlightStopOverAdapter;
import cn.fenritor.vip.train.response.PassStations;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.CustomDialog;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DialogUtils {
	public static boolean isDownload = false;

	public static void showTGQDialog(String tgq, Context context) {
		// Empty xssm and bmdflag make createTGQView skip both optional sections, because
		// isNotBlank("") is false and "" is not "1", so only the refund and change header and tgq
		// appear.
		showTGQDialog(tgq, "", "", context);
	}

	public static void showTGQDialog(String tgq, String xssm, String bmdflag, Context context) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setCustomView(createTGQView(tgq, xssm, bmdflag, context));
		dialog.setType(CustomDialog.TYPE_WRAP);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("产品说明");
		dialog.setTitleColor(Color.parseColor("#000000"));
		dialog.showDialog();
	}
	
	public static void showYzbmdFailDialog(Context context,String name) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setType(CustomDialog.TYPE_WRAP);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("提示");
		dialog.setTitleColor(Color.parseColor("#000000"));
		dialog.setLeftButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// A blank or null name leaves the dialog without a message, showing only the title and the
		// button.
		if(StringUtils.isNotBlank(name)){
		dialog.setMessage("乘机人"+name+"不在产品指定旅客名单之内，不能预订该产品，请选择其他价格预订！");
		}
		dialog.showDialog();
	}
	
	public static void showDbDialog(String tgq, Context context,String Title) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setCustomView(createDbView(tgq, context));
		dialog.setType(CustomDialog.TYPE_WRAP);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(Title);
		// The title colour is looked up by mapping R.color.green_ through
		// ResourceUtil.getResourceHn before resolving it, unlike the fixed black used by the other
		// dialogs.
		dialog.setTitleColor(context.getResources().getColor(ResourceUtil.getResourceHn(R.color.green_)));
		dialog.showDialog();
	}

	/**
	 * Sections are added top to bottom. The sales note comes first when xssm is not blank,
	 * followed by a one-space spacer line. The red notice comes next only when bmdflag is exactly
	 * "1", also followed by a spacer. The header and tgq text are always added last.
	 */
	public static View createTGQView(String tgq, String xssm, String bmdflag, Context context) {
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		// Padding is getDimenT(5) on the left, top and right and getDimenT(15) at the bottom, the
		// same as in createDbView and createTGQView2.
		ll.setPadding(ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(15));
		ll.setOrientation(LinearLayout.VERTICAL);
		if (StringUtils.isNotBlank(xssm)) {
			TextView tvs = new TextView(context);
			tvs.setText("销售说明：");
			tvs.setTextAppearance(context, R.style.text_14_black);
			ll.addView(tvs);
			TextView tvs1 = new TextView(context);
			tvs1.setText(xssm);
			tvs1.setTextAppearance(context, R.style.text_14_black);
			ll.addView(tvs1);
			TextView tvs2 = new TextView(context);
			tvs2.setText(" ");
			tvs2.setTextAppearance(context, R.style.text_14_black);
			ll.addView(tvs2);
		}
		if ("1".equals(bmdflag)) {
			TextView tvs = new TextView(context);
			// Html.fromHtml turns the font tag into a colour span, so this text renders red.
			tvs.setText(Html.fromHtml("<font color='red'>本产品仅适用于指定的旅客（姓名与证件号码均有备案），您在预订时输入姓名和证件号码即可知道是否可以使用，在航空公司备案后可享受更多的优惠，如何加入请与我们的客服联系。</font>"));
			tvs.setTextAppearance(context, R.style.text_14_black);
			ll.addView(tvs);
			TextView tvs1 = new TextView(context);
			tvs1.setText(" ");
			tvs1.setTextAppearance(context, R.style.text_14_black);
			ll.addView(tvs1);
		}

		TextView tvs3 = new TextView(context);
		tvs3.setText("退改签说明：");
		tvs3.setTextAppearance(context, R.style.text_14_black);
		TextView tvs4 = new TextView(context);
		tvs4.setText(tgq);
		tvs4.setTextAppearance(context, R.style.text_14_black);
		ll.addView(tvs3);
		ll.addView(tvs4);
		return ll;
	}
	
	public static View createDbView(String dbsm, Context context) {
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		ll.setPadding(ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(15));
		ll.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvs = new TextView(context);
		tvs.setText(dbsm);
		tvs.setTextAppearance(context, R.style.text_14_black);
		ll.addView(tvs);
		
		return ll;
	}

	/**
	 * For "Refund:10%;Change:free", this shows the titles "Refund" and "Change", each in royal
	 * blue at size 15, above its content in black at size 14.
	 */
	public static View createTGQView2(String json, Context context) {
		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		ll.setPadding(ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(15));
		try {
			// entries are "title:content" separated by ';'; a malformed entry falls back to plain text
			HashMap<Integer, String> map = new HashMap<Integer, String>();
			HashMap<Integer, String> maps = new HashMap<Integer, String>();
			String[] tgq = json.split(";");
			for (int x = 0; x < tgq.length; x++) {
				if (tgq.length > 0) {
					// If an entry has no ':', num is -1, so substring(0, -1) throws. The catch
					// then shows the whole json as one plain black line, and no titled rows appear
					// because none were added yet. A null json also ends in the catch.
					int num = tgq[x].indexOf(":");
					map.put(x, tgq[x].substring(num + 1));
					maps.put(x, tgq[x].substring(0, num));
				}
			}
			ll.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The keys run from 0 to n-1 in split order, so this loop reproduces the original
			// entry order.
			for (int o = 0; o < map.size(); o++) {
				TextView text1 = new TextView(context);
				text1.setTextColor(context.getResources().getColor(R.color.royalblue));
				text1.setLayoutParams(params2);
				text1.setTextSize(15);
				text1.setText(maps.get(o));
				TextView text2 = new TextView(context);
				text2.setTextColor(Color.BLACK);
				text2.setText(map.get(o));
				text2.setTextSize(14);
				// Any entry whose title contains "EI" is left out entirely, title and content
				// both.
				if(!maps.get(o).contains("EI")){
				ll.addView(text1, params2);
				ll.addView(text2, params2);}
			}
		} catch (Exception e) {
			TextView TextVie = new TextView(context);
			TextVie.setTextColor(Color.BLACK);
			TextVie.setText(json);
			TextVie.setTextSize(14);
			ll.addView(TextVie);
		}
		return ll;
	}
	
	public static void ShowStopOverDialog(Context context,List<FlightStopOverResponse.Stp> list){
		CustomDialog cd = new CustomDialog(context);
		 View view =  createStopOver(context, list);
		 cd.setCanceledOnTouchOutside(true);
		 cd.setContentView(view);
		 cd.showDialog();
	}

	private static View createStopOver(Context context, List<FlightStopOverResponse.Stp> list) {
		View view = LayoutInflater.from(context).inflate(R.layout.flight_jingting_layout, null);
		ListView lv = (ListView) view.findViewById(R.id.listview);
		// The list height is fixed at a third of the screen height, for example 640 px on a 1920
		// px screen. Longer lists scroll inside the ListView instead of stretching the dialog.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()/3);
		lv.setLayoutParams(params);
		FlightStopOverAdapter adapter = new FlightStopOverAdapter(context, list);
		lv.setAdapter(adapter);
		return view;
	}
	
	public static void ShowJingTingDialog(Context context,List<PassStations> list,String stName,String edName){
		CustomDialog cd = new CustomDialog(context);
		 View view =  createListView(context, list , stName , edName);
		 cd.setCanceledOnTouchOutside(true);
		 cd.setContentView(view);
		 cd.showDialog();
	}
	
	private static void JingTingAni(View v){
		 AnimationSet  set = new AnimationSet(true);
		 // Scales the view from 0 to full size on both axes, pivoting on its own centre, over 1000
		 // ms.
		 ScaleAnimation sa = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
		 sa.setDuration(1000);
		 set.addAnimation(sa);
		 v.startAnimation(set);
		
	}

	private static View createListView(Context context, List<PassStations> list , String stName , String edName) {
		View view = LayoutInflater.from(context).inflate(R.layout.train_jingting_layout, null);
		ListView lv = (ListView) view.findViewById(R.id.listview);
		// The height here is half the screen, for example 960 px on a 1920 px screen, which is
		// taller than the stop-over list.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()/2);
		lv.setLayoutParams(params);
		JingTingAdapter adapter = new JingTingAdapter(context, list, stName, edName);
		lv.setAdapter(adapter);
		return view;
	}

	/**
	 * Adapter for the station list. Rows whose getZwlx_n() equals stName or edName are highlighted
	 * green.
	 */
	private static class JingTingAdapter extends BaseAdapter {

		Context context;
		List<PassStations> list;
		String stName;
		String edName;

		/**
		 * This constructor leaves stName and edName null. equals(null) is false, so no row is
		 * highlighted.
		 */
		public JingTingAdapter(Context context, List<PassStations> list) {
			this.context = context;
			this.list = list;
		}
		
		
		public JingTingAdapter(Context context, List<PassStations> list , String stName , String edName) {
			this.context = context;
			this.list = list;
			this.stName = stName;
			this.edName = edName;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, so ids are stable only while the list is
			// unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PassStations ps = list.get(position);
			ViewHolder hold;
			// A fresh row is inflated only when there is no recycled view. Its four TextViews are
			// looked up once and cached in the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.train_jingting_item, null);
				hold = new ViewHolder();
				hold.zd_name = (TextView) convertView.findViewById(R.id.zd_name);
				hold.zd_ddsj = (TextView) convertView.findViewById(R.id.zd_ddsj);
				hold.zd_cfsj = (TextView) convertView.findViewById(R.id.zd_cfsj);
				hold.zd_tlsj = (TextView) convertView.findViewById(R.id.zd_tlsj);
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			
			// getZwlx_n() must be non-null here, because equals is called on it.
			if(ps.getZwlx_n().equals(stName) || ps.getZwlx_n().equals(edName)){
				hold.zd_name.setTextColor(Color.parseColor("#0e9e00"));
				hold.zd_ddsj.setTextColor(Color.parseColor("#0e9e00"));
				hold.zd_cfsj.setTextColor(Color.parseColor("#0e9e00"));
				hold.zd_tlsj.setTextColor(Color.parseColor("#0e9e00"));
			}else{
				hold.zd_name.setTextColor(Color.parseColor("#000000"));
				hold.zd_ddsj.setTextColor(Color.parseColor("#000000"));
				hold.zd_cfsj.setTextColor(Color.parseColor("#000000"));
				hold.zd_tlsj.setTextColor(Color.parseColor("#000000"));
			}
			
			// The name cell joins getZwlxmc_o() and getZwlx_n() with a dot. The other three cells
			// show the remaining getters as they are.
			hold.zd_name.setText(ps.getZwlxmc_o() + "." + ps.getZwlx_n());
			hold.zd_ddsj.setText(ps.getZwlxmc_n());
			hold.zd_cfsj.setText(ps.getCzr());
			hold.zd_tlsj.setText(ps.getCzrlx());

			return convertView;
		}

	}

	/**
	 * Holds a row's four TextViews in the row's tag, so getView can reuse them without looking
	 * them up again.
	 */
	private static class ViewHolder {
		TextView zd_name;
		TextView zd_ddsj;
		TextView zd_cfsj;
		TextView zd_tlsj;
	}

	public static void showMessageDialog(Context context, String msg) {
		// A minimal dialog with just the message and one cancel-type button. It has no title, and
		// no gravity or outside-touch setting is applied here.
		CustomDialog c = new CustomDialog(context);
		c.setMessage(msg);
		c.setCancleButton("确定");
		c.showDialog();
	}

}
