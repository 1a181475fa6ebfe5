/*
 * Shows the passenger and business-or-private travel section of a flight search screen, and keeps
 * the shared search state in DataCache in step with it. When the view is created, it makes the
 * logged-in employee the default passenger and measures the travel-standard tip once before hiding
 * it. The host passes a travel-standards reply to refreshViewShow, which fills the tip, may update
 * the recommendation and hour values, and resizes the business section through setHeight. Picking
 * passengers opens ToBookRangeActivity under request code 104, and onActivityResult then asks the
 * host to fetch standards again for the chosen employee id.
 */
package cn.fenritor.vip.common.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.common.utils.SimpleFileReadAndWrite;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.inter.CommonFragmentInterface;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.QueryTravelStandardsResponse;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.BarButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class VipTravelFragment extends Fragment implements View.OnClickListener {
	private LinearLayout travel_public_layout;// 因公出行布局
	private BarButton type_layout;// 因公因私
	private BarButton person_layout;// 乘机人
	private BarButton flight_search_cabin;// 仓位
	private RelativeLayout stand_layout;// 提示
	private TextView h_destination_travel_stand_view;// 提示文字
	/**
	 * Recommendation type from the last applied standards reply, copied back into DataCache when
	 * the user switches back to business travel.
	 */
	int recommentTypes=0;
	/**
	 * Pixel height of the tip layout, measured once by the pre-draw listener.
	 */
	int heights=0;
	/**
	 * Counts setHeight calls, so that only the first call with the tip hidden keeps the current
	 * height.
	 */
	int heightStepCount=0;
	private CommonFragmentInterface fragmentinterface;
	private QueryTravelStandardsResponse standpriceresponse;
	private int type;
	/** For the system to rebuild it after a restart; the host then replaces it with its own. */
	public VipTravelFragment() {
	}
	/**
	 * A type of 0 lets refreshViewShow copy the reply's recommendation and hour values into
	 * DataCache; with any other value it only updates the tip.
	 */
	public VipTravelFragment(int type,CommonFragmentInterface fragmentinterface) {
		this.fragmentinterface = fragmentinterface;
		this.type=type;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vip_travel_type, container, false);
		travel_public_layout = (LinearLayout) view.findViewById(R.id.travel_public_layout);
		type_layout = (BarButton) view.findViewById(R.id.h_destination_travel_type_layout);
		flight_search_cabin = (BarButton) view.findViewById(R.id.flight_search_cabin);
		stand_layout = (RelativeLayout) view.findViewById(R.id.h_destination_travel_stand_layout);
		h_destination_travel_stand_view = (TextView) view.findViewById(R.id.h_destination_travel_stand_view);
		person_layout= (BarButton) view.findViewById(R.id.h_destination_travel_person_layout);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		type_layout.setOnClickListener(this);
		person_layout.setOnClickListener(this);
		initValue();
		// The section starts one dp_50 row high, and a standards reply can add the tip height to
		// it.
		travel_height = getResources().getDimensionPixelOffset(R.dimen.dp_50); 
		stand_layout.setVisibility(View.VISIBLE);
		// 先显示提示布局以测量其高度，测量后再隐藏
		stand_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
            	// Removing the listener first makes the measurement run once, and returning false
            	// skips this frame, so the tip is never drawn visible.
            	stand_layout.getViewTreeObserver().removeOnPreDrawListener(this);
            	heights=stand_layout.getHeight();
            	stand_layout.setVisibility(View.GONE);
                return false;
            }
        });
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null)
			switch (requestCode) {
			case 104:
				// The returned list replaces the shared passenger list instead of merging with it.
				DataCache.flightContacts = (List<Contact>) data.getSerializableExtra("contacts");
				// Names are joined with "、", so A and B become "A、B"; an empty list gives a blank
				// string, and the default label is shown instead.
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < DataCache.flightContacts.size(); i++) {
					buffer.append(DataCache.flightContacts.get(i).getName());
					if (i != DataCache.flightContacts.size() - 1) {
						buffer.append("、");
					}
				}
				if(StringUtils.isNotBlank(buffer.toString())){
					person_layout.setValue(buffer.toString());
				}else{
					person_layout.setValue(getString(R.string.vip_walk_people));
				}		
				// If "minCon" holds no contact, the cached employee level and id stay as they
				// were.
				Contact contact=(Contact) data.getExtras().get("minCon");
				if(contact!=null){
					if(StringUtils.isNotBlank(contact.getErk())){//获取员工级别
						DataCache.setEmpLv(contact.getErk());
					}
					if(StringUtils.isNotBlank(contact.getEmpId())){//获取员工Id
						DataCache.setEmpId(contact.getEmpId());
					}
				}
				// Standards are reloaded for whichever employee id is now cached, and the host's
				// reply comes back through refreshViewShow.
				fragmentinterface.refreshTravelStandPrice(DataCache.getEmpId(),false);
				break;
			default:
				break;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/** 初始化 */
	private void initValue() {
		// Search type is reset to business here, so the check below depends only on the employee
		// record and the travel switch.
		DataCache.searchType = 0;
		if(DataCache.getEmp()!=null){//公旅专用员工乘机人
			// The logged-in employee becomes the single default passenger, and their id and level
			// become the cached values used for standards lookups.
			Contact contact = new Contact();
			contact.setName(DataCache.getEmp().getEmn());
			contact.setCertType(DataCache.getEmp().getCdt());
			contact.setCertNo(DataCache.getEmp().getCdi());
			contact.setEmpId(DataCache.getEmp().getEid());
			contact.setPhone(DataCache.getEmp().getMob());
			contact.setCct(DataCache.getEmp().getCdh());
			contact.setCmc(DataCache.getEmp().getCnm());
			contact.setRid(DataCache.getEmp().getRid());
			contact.setRnm(DataCache.getEmp().getRnm());
			contact.setErk(DataCache.getEmp().getErk());
			List<Contact> cons = new ArrayList<Contact>();
			cons.add(contact);
			DataCache.setFlightContacts(cons);
			DataCache.setEmpId(DataCache.getEmp().getEid());
			DataCache.setEmpLv(DataCache.getEmp().getErk());
		}
		if (DataCache.getEmp() != null && "1".equals(DataCache.travelSwitch)&&DataCache.searchType==0) {
			person_layout.setValue(DataCache.getEmp().getEmn());
		}else{
			travel_public_layout.setVisibility(View.GONE);//公旅不允许查询隐藏因公布局
		}
		SimpleFileReadAndWrite.delFile("/VETRIP/FLIGHT_LOG.txt", 20,getActivity());//删除航班日志文件
	}
	private int travel_height;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.h_destination_travel_type_layout://公旅切换
			// The shown label decides the switch: business turns to private, and any other value
			// turns to business.
			if (type_layout.getValue().equals("因公")) {
				type_layout.getArrow().setImageResource(R.drawable.table_off);
				type_layout.setValue("因私");
				DataCache.setSearchType(1);
				DataCache.recommentType=0;
			} else {
				type_layout.getArrow().setImageResource(ResourceUtil.getResource(R.drawable.table_on));
				type_layout.setValue("因公");
				DataCache.setSearchType(0);
				// Going back to business restores the value saved from the last standards reply,
				// or 0 if no reply has set one.
				DataCache.recommentType=recommentTypes;
				if ("2".equals(DataCache.travelStandard)&&"1".equals(DataCache.travelSwitch)) {//因公头等舱标准

				}
			}
			// Business grows the section from 0 to travel_height, and private shrinks it back to
			// 0.
			if (DataCache.searchType == 0) {
				AnimatorUtils.setViewHeightChangeAnimate(travel_public_layout, 0, travel_height, null);
			} else {
				AnimatorUtils.setViewHeightChangeAnimate(travel_public_layout, travel_height, 0, null);
			}
			break;
		case R.id.h_destination_travel_person_layout://乘机人
			Intent intent = new Intent(v.getContext(), ToBookRangeActivity.class);
			intent.putExtra("type", 0);
			// The current list is passed so the picker opens with the passengers already chosen.
			intent.putExtra("contacts", (ArrayList<Contact>) DataCache.getFlightContacts());
			// Request code 104 must match the case handled in onActivityResult.
			startActivityForResult(intent, 104);
			break;
		default:
			break;
		}
	}
	public void refreshViewShow(QueryTravelStandardsResponse response) {
		// A reply that comes after the screen was rebuilt finds this fragment detached; the new
		// screen's fragment gets its own.
		if (!isAdded()) {
			return;
		}
		standpriceresponse=response;
		// Only a reply with status "0" shows the tip; a null reply or any other status hides it.
		if (standpriceresponse!=null&&"0".equals(standpriceresponse.getSts())) {
			stand_layout.setVisibility(View.VISIBLE);
			if (type==0) {
				if(StringUtils.isNotBlank(standpriceresponse.getFlp())){
					DataCache.recommentType=Integer.parseInt(standpriceresponse.getFlp());
					// Stored locally so that a later switch back to business can restore it.
					recommentTypes=DataCache.recommentType;
				}
				if(StringUtils.isNotBlank(standpriceresponse.getHor())){
					DataCache.HOUR=Integer.parseInt(standpriceresponse.getHor());
				}
				// When the shared flight response's tip says flying is not allowed, the
				// recommendation type is forced back to 0.
				if ("不可乘坐飞机！".equals(FlightComms.response.getDzh())) {//公司标准不可乘坐飞机，设置为不能乘机
					DataCache.recommentType=0;
				}
			}
			if(StringUtils.isNotBlank(standpriceresponse.getDzh())){
				h_destination_travel_stand_view.setText(standpriceresponse.getDzh());
			}else{
				stand_layout.setVisibility(View.GONE);
			}
		}else{
			stand_layout.setVisibility(View.GONE);
		}
		// Runs after visibility is settled, because setHeight chooses its height from it.
		setHeight(stand_layout);
	}
	public void setHeight(View view) {
		System.err.println("stand_layout.getVisibility()5="+view.getVisibility());
		if(view.getVisibility()==View.VISIBLE){
			// With the tip shown, the section holds the tip plus one dp_50 row and 2 more pixels,
			// so a 120 px tip and a 150 px row give 272.
			travel_height=heights+getResources().getDimensionPixelOffset(R.dimen.dp_50);  
			travel_height+=2;
		}else{
			// The first call with the tip hidden keeps the height from onViewCreated; later calls
			// reset it to one dp_50 row, so 272 becomes 150.
			if (heightStepCount>0) {
				travel_height=getResources().getDimensionPixelOffset(R.dimen.dp_50);
			}
		}
		heightStepCount++;
		// New layout params fix the section at the computed height, replacing the height the
		// toggle animation last set.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, travel_height);
		travel_public_layout.setLayoutParams(layoutParams);   
		travel_public_layout.invalidate();
	}
}
