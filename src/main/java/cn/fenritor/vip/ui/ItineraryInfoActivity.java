/*
 * Shows insurance descriptions. It reads a list of insurance products and the currently chosen
 * product from the launching intent, puts their names in a spinner, and writes the selected
 * product's description into a text view with the <p> and </p> tags removed. The intent extras
 * decide which of two parallel paths runs: flight insurance (InsuranceInfo) or train insurance
 * (BxInfo). Each path preselects the entry whose name matches the current product and keeps the
 * picked object in its own field.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.flight.bean.InsuranceResponse.InsuranceInfo;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 保险说明
 *
 */
public class ItineraryInfoActivity extends BaseAcitivty {

	private Spinner itinerary_info_name;
	private TopView itinerary_info_topview;
	private TextView flight_itinerary_introduce;
	private String[] spinnerItem;
	/**
	 * Index preselected in the spinner; stays 0 when no entry's name matches the current product.
	 */
	private int selected=0;
	/**
	 * Train-path pick, replaced on each spinner selection; the flight path uses checkedI instead.
	 */
	private BxInfo checked=null;
	private InsuranceInfo checkedI=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.itinerary_info_layout);
		init_widget();
	}
	/**
	 * 初始化控件
	 */
	private void init_widget() {
		itinerary_info_topview = (TopView) findViewById(R.id.itinerary_info_topview);
		itinerary_info_name = (Spinner) findViewById(R.id.itinerary_info_name);
		flight_itinerary_introduce=(TextView) findViewById(R.id.flight_itinerary_introduce);
		init_top_view(itinerary_info_topview);
		init_jump_data();
	}
	/**
	 * 数据初始化
	 */
	private void init_jump_data() {
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			// Only this exact flag value selects the flight keys flightBxl and currentBx; any
			// other or missing flag falls through to the train keys trainBxl and currentBxInfo. A
			// null or empty list leaves the spinner without an adapter.
			if("FlightOrderEditActivity".equals(extras.getString("JUMP_CLASS_FLAG"))){
				List<InsuranceInfo> list=(List<InsuranceInfo>) extras.getSerializable("flightBxl");
				InsuranceInfo current=(InsuranceInfo) extras.getSerializable("currentBx");
				if(list!=null&&list.size()>0){
					// The two overloads differ only in the static type of the second parameter,
					// because the List generics erase, so the declared type of current picks the
					// method.
					init_Itinerary_Spinner(list,current);
				}
			}else{
				List<BxInfo> list=(List<BxInfo>) extras.getSerializable("trainBxl");
				BxInfo current=(BxInfo) extras.getSerializable("currentBxInfo");
				if(list!=null&&list.size()>0){
					init_Itinerary_Spinner(list,current);
				}
			}
		}
	}
	/**
	 * 标题设置
	 */
	private void init_top_view(TopView topview) {
		topview.setTitle("保险说明");
	}
	/**
	 * 保险名称的初始化设置
	 */
	private void init_Itinerary_Spinner(final List<BxInfo> list,BxInfo current) {
		spinnerItem=new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			BxInfo bx = list.get(i);
			spinnerItem[i] = bx.getBmc();
			// A later match overwrites an earlier one, so with duplicate names the last one wins;
			// for example, names [A, B, C] with current B give selected = 1.
			if (current != null && StringUtils.isNotBlank(current.getBmc())&&current.getBmc().equals(bx.getBmc())){
				selected=i;
			}
		}
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,spinnerItem );
		myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itinerary_info_name.setAdapter(myAdapter);
		checked=list.get(selected);
		itinerary_info_name.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				checked=list.get(arg2);
				// The description is only set here, so the text stays empty until the spinner
				// reports a selection; replaceAll with "</p>" contains no regex metacharacters and
				// acts like replace.
				flight_itinerary_introduce.setText(checked.getBsm().replace("<p>", "").replaceAll("</p>", ""));
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		itinerary_info_name.setSelection(selected,true);
	}
	private void init_Itinerary_Spinner(final List<InsuranceInfo> list,InsuranceInfo current) {
		spinnerItem=new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			InsuranceInfo bx = list.get(i);
			spinnerItem[i] = bx.getInm();
			if (current != null && StringUtils.isNotBlank(current.getInm())&&current.getInm().equals(bx.getInm())){
				selected=i;
			}
		}
		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,spinnerItem );
		myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itinerary_info_name.setAdapter(myAdapter);
		checkedI=list.get(selected);
		itinerary_info_name.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				checkedI=list.get(arg2);
				// Same tag stripping as the train path, applied to the InsuranceInfo description
				// from getIdp.
				flight_itinerary_introduce.setText(checkedI.getIdp().replace("<p>", "").replaceAll("</p>", ""));
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		itinerary_info_name.setSelection(selected,true);
	}

}
