/*
 * Fragment showing two text tabs in a ToolButton, first the one-way label and then the round-trip
 * label. A click writes range type 0 or 1 into DataCache and then asks the host
 * FlightTicketSearchActivity's day fragment and button fragment to refresh. The refreshing
 * fragments read the value just written, so the write must come first. The host activity must be a
 * FlightTicketSearchActivity, or the casts in the listener fail.
 */
package cn.fenritor.vip.flight.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightTicketSearchActivity;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.view.ToolButton;

/**
 * 搜索旅行类型，单程往返
 */
@SuppressLint("NewApi")
public class FightTravelTypeFragment extends Fragment {

	private ToolButton toolbutton; // 自定义工具栏

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			android.os.Bundle savedInstanceState) {
		// The layout's root must be a ToolButton, or this cast throws; attachToRoot is false so
		// the inflated view is returned for the fragment to attach.
		toolbutton = (ToolButton) inflater.inflate(R.layout.flighttraveltypefragment,
				container, false);
		return toolbutton;
	};

	public void onViewCreated(View view, Bundle savedInstanceState) {
		toolbutton.addTextTab(getResources().getString(R.string.flight_search_one_way));
		toolbutton.addTextTab(getResources().getString(R.string.flight_search_go_back));
		// performClick is called before the listener below is attached.
		toolbutton.performClick();
		toolbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An id of 0 sets range type 0; every other id sets range type 1.
				if (arg0.getId() == 0) {
					DataCache.setRangType(0);
					((FlightTicketSearchActivity) getActivity()).dayfragment
							.refreshControldayshow();
					((FlightTicketSearchActivity) getActivity()).btnSearchFragment
							.refreshContralBtnViewShow();
				} else {
					// Only the round-trip branch also calls upFromAndToDate(false) on the day
					// fragment, after both refreshes.
					DataCache.setRangType(1);
					((FlightTicketSearchActivity) getActivity()).dayfragment
							.refreshControldayshow();
					((FlightTicketSearchActivity) getActivity()).btnSearchFragment
							.refreshContralBtnViewShow();
					((FlightTicketSearchActivity) getActivity()).dayfragment
							.upFromAndToDate(false);
				}
			}
		});
		super.onViewCreated(view, savedInstanceState);
	};

}
