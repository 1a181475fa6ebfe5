/*
 * Lists travel-application numbers for the order page. updateData appends each fetched page to
 * alltlfs, cleanAllData empties it before a fresh load, and setHasChoosedlistinfo marks the
 * current pick. getView ticks a row when its apn equals the chosen item's apn. A tap records that
 * row, returns it in the "currenttravelinfo" extra with RESULT_OK and finishes the host, so the
 * context passed in must be an Activity.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.TravelListInfo;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 出差申请单号列表：分页追加，已选的单号打勾；点选一行把它以 "currenttravelinfo" 返回给填写订单页
 */
public class EnterpriseExamineNumbersAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TravelListInfo> alltlfs = new ArrayList<TravelListInfo>();
	/**
	 * Matched against rows by apn, not by reference, so an item handed in from another screen
	 * still ticks the list row that has the same apn.
	 */
	private TravelListInfo hasChoosedlistinfo;

	public EnterpriseExamineNumbersAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setHasChoosedlistinfo(TravelListInfo hasChoosedlistinfo) {
		this.hasChoosedlistinfo = hasChoosedlistinfo;
		notifyDataSetChanged();
	}

	/**
	 * 追加一页数据
	 */
	public void updateData(List<TravelListInfo> tlfs) {
		// A null page adds nothing but still triggers a refresh, so an empty load still redraws
		// the list.
		if (tlfs != null) {
			alltlfs.addAll(tlfs);
		}
		notifyDataSetChanged();
	}

	public List<TravelListInfo> getAlltlfs() {
		return alltlfs;
	}

	public void cleanAllData() {
		alltlfs.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alltlfs.size();
	}

	@Override
	public TravelListInfo getItem(int position) {
		return alltlfs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No view holder is kept, so title and check_img are looked up again on every bind.
			convertView = inflater.inflate(R.layout.flight_order_itinerary_grid_item, null);
		}
		final TravelListInfo info = getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		ImageView check_img = (ImageView) convertView.findViewById(R.id.check_img);
		title.setText(info.getApn());
		// A blank apn never matches, so rows without a number stay unticked even when the chosen
		// item's apn is also blank.
		boolean choosed = hasChoosedlistinfo != null && StringUtils.isNotBlank(info.getApn())
				&& info.getApn().equals(hasChoosedlistinfo.getApn());
		check_img.setImageResource(ResourceUtil.getResourceTn(choosed ? R.drawable.checked : R.drawable.unchecked));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped item becomes the pick before the result is sent, so the tick is
				// redrawn right away while the activity finishes.
				hasChoosedlistinfo = info;
				notifyDataSetChanged();
				Intent data = new Intent();
				data.putExtra("currenttravelinfo", info);
				((Activity) context).setResult(Activity.RESULT_OK, data);
				((Activity) context).finish();
			}
		});
		return convertView;
	}
}
