/*
 * Fills the hotel summary card on the order edit screen. Hotel name and phone come from the Ht
 * held by the hosting HotelOrderEditActivity, while check-in, check-out and night count come from
 * the shared HotelDataCatch singleton. onCreateView populates the views once, then wires two taps:
 * the phone row opens a dial dialog with the hotel's number, and the room-price row asks the
 * activity to show price info.
 */
package cn.fenritor.vip.hotel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.entity.HotelDataCatch;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.ui.HotelOrderEditActivity;
import cn.fenritor.vip.hotel.utils.HotelComUtils;
import cn.fenritor.vip.ui.hmydhk.R;

public class HotelOrderEditInfoFragment extends Fragment {
	/**
	 * Filled once in onCreateView. Nothing here refreshes them if the activity's data or the
	 * cached dates change later.
	 */
	private TextView name, nightcount, checkin, checkout, phone; // 酒店信息

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hotel_order_edit_hotelinfo_fragment, container, false);
		name = (TextView) view.findViewById(R.id.hotel_order_edit_hotelinfo_name);
		nightcount = (TextView) view.findViewById(R.id.hotel_order_edit_hotelinfo_nightcount);
		checkin = (TextView) view.findViewById(R.id.hotel_order_edit_hotelinfo_checkin);
		checkout = (TextView) view.findViewById(R.id.hotel_order_edit_hotelinfo_checkout);
		phone = (TextView) view.findViewById(R.id.hotel_order_edit_hotelinfo_phone);
		// Reads the activity's public ht, rm and rp fields, so the activity must set them before
		// this fragment's view is created, and the host must be a HotelOrderEditActivity.
		init_hotelinfo_include(((HotelOrderEditActivity) getActivity()).ht, ((HotelOrderEditActivity) getActivity()).rm,
				((HotelOrderEditActivity) getActivity()).rp);
		view.findViewById(R.id.hotel_order_edit_hotelinfo_phone_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ht is read again at tap time, so the dialog uses whatever Ht the activity holds
				// then.
				HotelComUtils.showPhoneDialog(getActivity(), ((HotelOrderEditActivity) getActivity()).ht.getTel());
			}
		});
		view.findViewById(R.id.hotel_order_edit_hotelinfo_roomprice).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((HotelOrderEditActivity) getActivity()).showPriceInof();
			}
		});
		return view;
	}

	/****************************************************
	 * 酒店信息
	 * 
	 * @param ht
	 * @param rm
	 * @param rp
	 ****************************************************/
	private void init_hotelinfo_include(Ht ht, Rm rm, Rp rp) {
		// With no hotel, returns early and leaves the layout's default texts. rm and rp are not
		// read in this method.
		if (ht == null && ht == null) {
			return;
		}
		SetViewUtils.setView(name, ht.getHnm());
		SetViewUtils.setView(phone, ht.getTel());
		// Dates come from the app-wide cache rather than from ht, so they reflect the stay held in
		// HotelDataCatch.
		HotelDataCatch datacatch = HotelDataCatchManager.getInstance().getDatacatch();
		SetViewUtils.setView(checkin, FormatUtils.formatDateShwo(datacatch.getCheckInDay(), false, false));
		SetViewUtils.setView(checkout, FormatUtils.formatDateShwo(datacatch.getCheckOutDay(), false, false));
		// getTwoDay receives check-out first, then check-in, and its result gets the suffix 晚
		// (nights). For example, 2 is shown as "2晚".
		SetViewUtils.setView(nightcount, VeDate.getTwoDay(datacatch.getCheckOutDay(), datacatch.getCheckInDay()) + "晚");
	}

}
