/*
 * Shows one pick list chosen by the "title" extra: issuing banks for the given fpf, card types, or
 * four fixed ID types. The adapter gets the list plus a value to mark, and pull-to-refresh is
 * turned off. A blank or unmatched title builds no adapter, so null is set.
 */
package cn.fenritor.vip.hotel.ui;

import android.os.Bundle;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.hotel.adapter.HotelGuaranteeChooseAdapter;
import cn.fenritor.vip.hotel.entity.Item;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.hmydhk.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店担保选择界面
 */
public class HotelGuaranteeChooseActivity extends BaseAcitivty {

	private PullToRefreshListView hotel_guarantee_choose_listview;
	private TopView hotel_guarantee_choose_topview;

	private HotelGuaranteeChooseAdapter adapter;
	private String titlevalue;// 标题名称的值
	private String fpf;
	private String ischeck;// 需要设置为选中的值
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_guarantee_choose_layout);
		init_widget();

	}

	private void init_widget() {
		hotel_guarantee_choose_topview = (TopView) findViewById(R.id.hotel_guarantee_choose_topview);
		hotel_guarantee_choose_listview = (PullToRefreshListView) findViewById(R.id.hotel_guarantee_choose_listview);
		hotel_guarantee_choose_listview.setMode(PullToRefreshBase.Mode.DISABLED);
		init_jump_data();

	}

	private void init_jump_data() {
		titlevalue = getIntent().getExtras().getString("title");
		// ischeck stays null when "check" is blank.
		if (StringUtils.isNotBlank(getIntent().getStringExtra("check"))) {
			ischeck = getIntent().getStringExtra("check");
		}
		if (StringUtils.isNotBlank(titlevalue)) {
			hotel_guarantee_choose_topview.setTitle(titlevalue);
			List<Item> chooses = null;
			if (titlevalue.equals("发卡银行")) {
				fpf = getIntent().getExtras().getString("fpf");
				// fpf is normalized before the bank list is loaded. For the two normalized values,
				// a fixed key then replaces the passed "check" value.
				if (StringUtils.isNotBlank(fpf)) {
					compatible_fpf();
				}
				chooses = Initialization.getHotelBank(fpf);
				if ("31200801".equals(fpf)) {
					ischeck = "IssuingBankElong";
				}else if("31200802".equals(fpf)){
					ischeck = "IssuingBankAerospace";
				}
				adapter = new HotelGuaranteeChooseAdapter(chooses, this, ischeck);
			} else if (titlevalue.equals("发卡类型")) {

				chooses = Initialization.getHotelCardType();
				adapter = new HotelGuaranteeChooseAdapter(chooses, this, ischeck);
			} else if (titlevalue.equals("证件类型")) {
				chooses = new ArrayList<Item>();
				chooses.add(new Item("0", "身份证"));
				chooses.add(new Item("1", "护照"));
				chooses.add(new Item("2", "军人证"));
				chooses.add(new Item("3", "其他证件"));
				// ID types pass a fixed "CertificateType" in place of the caller's check value.
				adapter = new HotelGuaranteeChooseAdapter(chooses, this, "CertificateType");
			}
		}
		hotel_guarantee_choose_listview.setAdapter(adapter);
	}
	
	/**
	 * 按末两位将fpf统一为31200801或31200802
	 */
	private void compatible_fpf(){
		// Only the last two characters are read, so fpf needs at least two. For example, a value
		// ending in "09" becomes 31200802, while endings other than 01, 02, 08 and 09 are left
		// unchanged.
		String ss = fpf.substring(fpf.length()-2, fpf.length());
		if("01".equals(ss)||"08".equals(ss)){
			fpf = "31200801";
		}else if("02".equals(ss)||"09".equals(ss)){
			fpf = "31200802";
		}
	}
	
}
