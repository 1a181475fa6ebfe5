/*
 * Fragment holding the cabin picker bar, a voice button and a submit button. The chosen cabins are
 * kept as indices into the parallel arrays OrderUtils.cabinItems, which holds the labels, and
 * cabinItems_key, which holds the keys. onResume rebuilds these indices from the keys in
 * DataCache.getCws. Tapping the cabin bar opens a CustomDialog that edits a copy of the indices
 * under selection rules. Confirming writes the keys to DataCache and the labels to the bar.
 * refreshContralBtnViewShow lets the travel-type fragment show the voice button only when
 * DataCache.rangType is 0.
 */
package cn.fenritor.vip.flight.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.utils.ResourceUtil;
import cn.fenritor.vip.view.BarButton;
import cn.fenritor.vip.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

@SuppressLint("NewApi")
public class FlightBtnSearchFragment extends Fragment implements View.OnClickListener {
	private BarButton flight_search_cabin;// 舱位选择
	private SubmitButton submit;// 确定
	/**
	 * Indices into both OrderUtils.cabinItems and cabinItems_key; index 0 is never combined with
	 * other indices, as the dialog rules below enforce.
	 */
	private Set<Integer> currentIndexs = new HashSet<Integer>();
	private ImageButton flight_search_voice;// 语音输入
	private TextView flight_wxts_val;    //限制午夜航班提示语句
	private LinearLayout flight_wxts_layout;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			android.os.Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.flightbtnsearchfragment, container, false);
		flight_search_cabin = (BarButton) view.findViewById(R.id.flight_search_cabin);
		submit = (SubmitButton) view.findViewById(R.id.submit);
		flight_search_voice = (ImageButton) view.findViewById(R.id.flight_search_voice);
		flight_search_voice.setImageResource(ResourceUtil.getResource(R.drawable.plane_g_30));
		flight_wxts_layout = (LinearLayout) view.findViewById(R.id.flight_wxts_layout);
		flight_wxts_val = (TextView) view.findViewById(R.id.flight_wxts_val);
		
		return view;
	};

	public void onViewCreated(View view, Bundle savedInstanceState) {
		flight_search_cabin.setOnClickListener(this);
		flight_search_voice.setOnClickListener(this);
		submit.setOnClickListener(this);
		// 默认选中第一项舱位
		currentIndexs.add(0);
		super.onViewCreated(view, savedInstanceState);
	}

	public void onResume() {
		if (!DataCache.getCws().isEmpty()) {
			Set<Integer> set = new HashSet<Integer>();
			StringBuffer sb = new StringBuffer();
			for (String str : DataCache.getCws()) {
				// Each cached key must appear in cabinItems_key, because indexOf returns -1 for a
				// missing key and cabinItems[-1] would throw.
				int index = ArrayUtils.indexOf(OrderUtils.cabinItems_key, str);
				set.add(index);
				sb.append(OrderUtils.cabinItems[index]).append(",");
			}
			// The field is replaced by a new set, so a set a dialog had adopted earlier is no
			// longer the one in use.
			currentIndexs = set;
			String str = sb.toString();
			// Drops the trailing comma; the cache is non-empty here, so at least one comma exists,
			// and labels X and Y become "X,Y," and then "X,Y".
			str = str.substring(0, str.length() - 1);
			flight_search_cabin.setValue(str);
		} else {
			// With an empty cache the bar shows the label at index 0, while currentIndexs is left
			// as it was.
			flight_search_cabin.setValue(OrderUtils.cabinItems[0]);
		}
		super.onResume();
	}

	public void refreshContralBtnViewShow() {
		// Reads the shared DataCache.rangType directly: 0 shows the voice button, and any other
		// value hides it with GONE, so it takes no layout space.
		if (DataCache.rangType == 0) {
			flight_search_voice.setVisibility(View.VISIBLE);
		} else {
			flight_search_voice.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the cabin bar id has a case, so clicks on submit and voice, though routed here, do
		// nothing in this switch.
		switch (v.getId()) {
			case R.id.flight_search_cabin :
				// Edits a copy, so cancelling the dialog leaves currentIndexs untouched.
				final Set<Integer> tempCurrentIndexs = new HashSet<Integer>(currentIndexs);
				final StringBuffer sb = new StringBuffer();
				final List<String> cws = new ArrayList<String>();
				// Labels and keys follow HashSet iteration order, which the set does not promise
				// to be ascending.
				for (Integer integer : tempCurrentIndexs) {
					sb.append(OrderUtils.cabinItems[integer]).append(",");
					cws.add(OrderUtils.cabinItems_key[integer]);
				}
				final CustomDialog c = new CustomDialog(v.getContext());
				c.setTitle("舱位选择");
				final ListView listview = c.setSingleItems(OrderUtils.cabinItems, tempCurrentIndexs,
						null);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// Tapping index 0 when it is not selected makes the set exactly {0}.
						// Tapping a selected item removes it only if others remain, so the set is
						// never empty. Any other tap adds the item.
						if (position == 0
								&& !tempCurrentIndexs.contains(Integer.valueOf(position))) {
							tempCurrentIndexs.clear();
							tempCurrentIndexs.add(position);
						} else {
							if (tempCurrentIndexs.contains(Integer.valueOf(position))
									&& tempCurrentIndexs.size() > 1) {
								// Set has no remove(int), so position is boxed to an Integer and
								// removed by value.
								tempCurrentIndexs.remove(position);
							} else {
								tempCurrentIndexs.add(position);
							}
						}

						// Choosing any other item drops 0; for example {0} plus a tap on 2 gives
						// {0,2} and then {2}.
						if (position != 0 && tempCurrentIndexs.contains(new Integer(0)))
							tempCurrentIndexs.remove(new Integer(0));
						// Four selected items collapse back to {0}; for example {1,2,3} plus a tap
						// on 4 gives {1,2,3,4} and then {0}.
						if (tempCurrentIndexs.size() == 4) {
							tempCurrentIndexs.clear();
							tempCurrentIndexs.add(new Integer(0));
						}
						// cws and sb are rebuilt after every tap so they match the set; they are
						// emptied in place because the anonymous classes hold these final
						// references.
						cws.clear();
						sb.delete(0, sb.length());
						for (Integer integer : tempCurrentIndexs) {
							sb.append(OrderUtils.cabinItems[integer]).append(",");
							cws.add(OrderUtils.cabinItems_key[integer]);
						}
						((ArrayAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
					}
				});

				c.setLeftButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Adopts the temporary set itself, not a copy; the next dialog copies it
						// again before editing.
						currentIndexs = tempCurrentIndexs;
						DataCache.setCws(cws);
						String showItems = sb.toString();
						// The set is never empty under the rules above, so sb always ends with a
						// comma to trim.
						showItems = showItems.substring(0, showItems.length() - 1);
						flight_search_cabin.setValue(showItems);
						c.dismiss();
					}
				});
				// Cancelling discards the temporary set, keys and labels, so DataCache and the bar
				// keep their earlier values.
				c.setRightButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.showDialog();
				break;
		}
	}
}
