/*
 * Shows the latest arrival time for a hotel booking and lets the user pick another from a bottom
 * dialog. On creation it requests the time list for the cached check-in day; a blank reply, one
 * that parses to null, or one with no times falls back to HotelLogic.getTimeScope, and the first
 * entry is preselected either way. The guarantee row depends on the host HotelOrderEditActivity's
 * rp and opens its rdc text in a PromotDialog. getChooseTime returns the current pick, which stays
 * null until a list has loaded or an item is chosen.
 */
package cn.fenritor.vip.hotel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.hotel.logic.HotelLogic;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelArriveTimeRequest;
import cn.fenritor.vip.hotel.response.HotelArriveTimeResponse;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.response.Tim;
import cn.fenritor.vip.hotel.ui.HotelOrderEditActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.PromotDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店预订最迟到店时间 Fragment
 */
public class HotelArraveTimeFragment extends Fragment {
	private TextView arrivetime_value;
	private LinearLayout arrivetime_guarantee_layout;
	/**
	 * Null until a reply with times arrives, and set back to null when a reply has none, so the
	 * dialog then uses the local scope.
	 */
	private List<Tim> tms;
	private Tim checked;
	/**
	 * Index highlighted in the dialog; it changes only on a user pick, so it stays 0 after a load.
	 */
	private int current = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hotel_order_edit_arrive_time_fragment, container, false);
		arrivetime_value = (TextView) view.findViewById(R.id.hotel_order_edit_arrivetime_value);
		arrivetime_guarantee_layout = (LinearLayout) view.findViewById(R.id.hotel_order_edit_arrivetime_guarantee_layout);
		arrivetime_value.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The list is chosen at click time: server times once they have arrived, otherwise
				// a fresh local scope.
				showSelectDialog(tms != null ? tms : HotelLogic.getTimeScope());
			}
		});
		// The host must be a HotelOrderEditActivity; any other activity makes this cast throw
		// ClassCastException.
		refreshGrrShow(((HotelOrderEditActivity)getActivity()).rp);
		getArriveTime();
		return view;
	}
	/**
	 * 刷新担保显示
	 */
	public void refreshGrrShow(final Rp rp){
		// The row is shown only when rp, its Grr and a non-blank rdc all exist; rp is final so the
		// click shows the rdc from this call.
		if(rp!=null&&rp.getGrr()!=null&&StringUtils.isNotBlank(rp.getGrr().getRdc())){
			SetViewUtils.setVisible(arrivetime_guarantee_layout, true);
			arrivetime_guarantee_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PromotDialog dialog = new PromotDialog(getActivity());
					dialog.showDialog("担保说明",rp.getGrr().getRdc());
				}
			});
		}else{
			SetViewUtils.setVisible(arrivetime_guarantee_layout, false);
		}
	}
	/**
	 * 获取到店时间列表
	 */
	private void getArriveTime(){
		new WaitProgressDialog(getActivity(),true).startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				// A blank reply or an empty time list falls back to the local time scope.
				if(StringUtils.isNotBlank(json)){
					HotelArriveTimeResponse response = PraseUtils.parseJson(json, HotelArriveTimeResponse.class,"res");
					if(response!=null){
						tms = response.getTms();
						if(tms!=null&&tms.size()>0){
							checked = tms.get(0);
							SetViewUtils.setView(arrivetime_value, checked.getDpl());
						}else{
							tms = null;
							getarriveTimeFailed();
						}
					}else{
						getarriveTimeFailed();
					}
				}else{
					getarriveTimeFailed();
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				HotelArriveTimeRequest reqeust = new HotelArriveTimeRequest();
				// The check-in day is read from the shared HotelDataCatchManager cache when the
				// request is built.
				reqeust.setCheckInDate(HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay());
				return new RequestForJson().getArriveTime(reqeust.toXML());
			}
		});
	}
	/**显示本地时间范围*/
	private void getarriveTimeFailed(){
		// This local shadows the tms field, so the field stays unfilled and the dialog later calls
		// HotelLogic.getTimeScope itself.
		List<Tim> tms = HotelLogic.getTimeScope();
		if(tms!=null&&tms.size()>0){
			checked  = tms.get(0);
			SetViewUtils.setView(arrivetime_value, checked.getDpl());
		}
	}
	/**
	 * 显示时间选择框
	 */
	private void showSelectDialog(final List<Tim> list){
		final CustomDialog selectDialog = new CustomDialog(getActivity());
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.showCloseIcon();
		selectDialog.setType(CustomDialog.TYPE_FULL);
		selectDialog.showDialogBottom();
		// The preselected index is current; the size check skips the pick when the list is null or
		// shorter than the clicked position, and the dialog closes either way.
		selectDialog.setSingleItems(formatItems(list), current, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(list!=null&&list.size()>position){
					checked = list.get(position);
					current = position;
					arrivetime_value.setText(checked.getDpl());
				}
				selectDialog.dismiss();
			}
		});
		selectDialog.setTitle("到店时间");
	}
	/**
	 *  时间 列表转数组
	 * @param list
	 * @return
	 */
	private String[] formatItems(List<Tim> list) {
		// A null or empty list gives an empty array; otherwise each Tim's dpl in list order, so a
		// two-entry list yields two strings.
		String[] ss = null;
		if (list == null || list.isEmpty()) {
			ss = new String[0];
		} else {
			ss = new String[list.size()];
			int len = list.size();
			Tim time = null;
			for (int i = 0; i < len; i++)
			{
				time = list.get(i);
				ss[i] = time.getDpl();
			}	
		}
		return ss;
	}
	/**
	 * payType为"0"且选择的时间不是"18点之前"时展示担保，否则隐藏。
	 * @param value 选择的时间
	 * @param payType 支付类型
	 */
	private void arriveTimePromotShow(String value,String payType){
		if("0".equals(payType)){
			if(!"18点之前".equals(value)){
				SetViewUtils.setVisible(arrivetime_guarantee_layout, true);
			}else{
				SetViewUtils.setVisible(arrivetime_guarantee_layout, false);
			}
		}else{
			SetViewUtils.setVisible(arrivetime_guarantee_layout, false);
		}
	}
	/**
	 * Null while no list has loaded and nothing has been picked.
	 */
	public Tim getChooseTime(){
		return checked;
	}
}
