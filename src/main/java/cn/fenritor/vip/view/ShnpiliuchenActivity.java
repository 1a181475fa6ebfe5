/*
 * Activity that shows the details of one traffic record or one hotel stay in six label and value
 * rows. onCreate finds the top bar, reads the item from the launching intent, binds the text views
 * and then fills them, in that order, since each step uses what the one before it set. The
 * intent's type extra picks the mode: 1 for a traffic record, 2 for a hotel.
 */
package cn.fenritor.vip.view;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ApplyOrderDetailResponse;
import cn.fenritor.vip.ui.response.Traffice;

public class ShnpiliuchenActivity extends BaseAcitivty {
	
	private Traffice traffice;
	private ApplyOrderDetailResponse.Hotel hotel;
	private TopView cnTopView;
	private TextView tv_r1,tv_r2,tv_r3,tv_r4,tv_r5,tv_r6,tv_l1,tv_l2,tv_l3,tv_l4,tv_l5,tv_l6;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.chlid_travel_itme);
		cnTopView=(TopView) findViewById(R.id.cnTopView);
		getDate();
		intnView();
		setValue();
	}
	
	/**
	 * Reads type and the matching serializable extra. For type 1 the title depends on getTftp: "1"
	 * gives a flight title, "2" a train title, and anything else leaves the title unset.
	 */
	public void getDate(){
		type=getIntent().getIntExtra("type", 0);
		switch (type) {
		case 1:
			traffice=(Traffice)getIntent().getSerializableExtra("traffics");
			if("1".equals(traffice.getTftp())){
				cnTopView.setTitle("机票信息");
			}else if("2".equals(traffice.getTftp())){
				cnTopView.setTitle("火车票信息");
			}
			break;
		case 2:
			cnTopView.setTitle("入住信息");
			hotel=(ApplyOrderDetailResponse.Hotel) getIntent().getSerializableExtra("hot");
			break;
		default:
			break;
		}
	}
	
	public void intnView(){
		tv_r1=(TextView) findViewById(R.id.tv_r1);
		tv_r2=(TextView) findViewById(R.id.tv_r2);
		tv_r3=(TextView) findViewById(R.id.tv_r3);
		tv_r4=(TextView) findViewById(R.id.tv_r4);
		tv_r5=(TextView) findViewById(R.id.tv_r5);
		tv_r6=(TextView) findViewById(R.id.tv_r6);
		RelativeLayout rl3=(RelativeLayout) findViewById(R.id.rl3);
		tv_l1=(TextView) findViewById(R.id.tv_l1);
		tv_l2=(TextView) findViewById(R.id.tv_l2);
		tv_l3=(TextView) findViewById(R.id.tv_l3);
		tv_l4=(TextView) findViewById(R.id.tv_l4);
		tv_l5=(TextView) findViewById(R.id.tv_l5);
		tv_l6=(TextView) findViewById(R.id.tv_l6);
	}
	/**
	 * Type 1 keeps the layout's own left labels and fills only the values; the first row is
	 * getDpctnm and getArctnm joined by a double dash. Any other type writes hotel labels and
	 * reads hotel, which getDate fills only for type 2.
	 */
	public void setValue(){
		if(type==1){
			SetViewUtils.setView(tv_r1, traffice.getDpctnm()+"——"+traffice.getArctnm());
			SetViewUtils.setView(tv_r2, traffice.getDpdt());
			SetViewUtils.setView(tv_r3, traffice.getArtm());
			SetViewUtils.setView(tv_r4, traffice.getFtno());
			SetViewUtils.setView(tv_r5, traffice.getCab());
			SetViewUtils.setView(tv_r6, FormatUtils.formatPrice(traffice.getTrcst())+"");
		}else{
			SetViewUtils.setView(tv_l1, "入住日期");
			SetViewUtils.setView(tv_l2, "离店日期");
			SetViewUtils.setView(tv_l3, "酒店名称");
			SetViewUtils.setView(tv_l4, "房型");
			SetViewUtils.setView(tv_l5, "房费");
			SetViewUtils.setView(tv_l6, "特殊说明");
			SetViewUtils.setView(tv_r1, hotel.getNtdt());
			SetViewUtils.setView(tv_r2, hotel.getLvdt());
			SetViewUtils.setView(tv_r3, hotel.getHtnm());
			SetViewUtils.setView(tv_r4, hotel.getRmnm());
			SetViewUtils.setView(tv_r5,FormatUtils.formatPrice(hotel.getHtfe()));
			SetViewUtils.setView(tv_r6, hotel.getRmk());
		}
		
	}
	
	/**
	 * Set by getDate from the intent; it defaults to 0 when the extra is absent.
	 */
	private int type;
}
