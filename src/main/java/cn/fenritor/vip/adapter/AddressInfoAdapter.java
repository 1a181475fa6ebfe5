/*
 * Binds a list of AddressInfo entries to swipeable rows of an XSlideListView, and removes an entry
 * from both the list and the database when its row's delete button is pressed. getView wraps each
 * inflated item in a SlideView. onSlide tracks the one row that is open and reports its status to
 * the list view. The delete click posts a delayed message to delayToRemoveHandler, which does the
 * removal on the handler's thread. The list passed in is shared with the caller and is changed in
 * place on delete.
 */
package cn.fenritor.vip.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.slidelistview.SlideView;
import cn.fenritor.android.widget.slidelistview.XSlideListView;
import cn.fenritor.vip.common.utils.DBHelpers;
import cn.fenritor.vip.entity.AddressInfo;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.List;

public class AddressInfoAdapter extends BaseAdapter implements SlideView.OnSlideListener {
	Context context;
	List<AddressInfo> infos;
	XSlideListView mListView;
	boolean showChecked = false;
	/**
	 * The row that last reported SLIDE_STATUS_ON; it is closed when another row opens or when a
	 * delete is clicked.
	 */
	SlideView mLastSlideViewWithStatusOn;
	private LayoutInflater mInflater;
	DBHelpers dbHelper;

	public void setInfos(List<AddressInfo> infos) {
		this.infos = infos;

	}

	public AddressInfoAdapter(Context context, List<AddressInfo> infos,
			XSlideListView mListView, DBHelpers dbHelper, boolean showChecked) {
		this.context = context;
		this.infos = infos;
		this.showChecked = showChecked;
		this.mListView = mListView;
		this.dbHelper = dbHelper;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list, possible through the constructor or setInfos, gives zero rows, so the list
		// makes no getItem call on it.
		return infos != null ? infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final AddressInfo info = (AddressInfo) getItem(position);
		// Recycled views here are always SlideViews built below, so the cast holds. The holder
		// kept in the tag spares the findViewById lookups on reuse.
		SlideView slideView = (SlideView) convertView;
		if (slideView == null) {

			View itemView = mInflater.inflate(
					R.layout.common_address_layout_item, null);
			slideView = new SlideView(context, R.layout.slide_view_merge,
					R.id.view_content);
			slideView.setMainContentView(itemView);
			holder = new ViewHolder(slideView);
			// The hidden right part is given half the width that the list reserves for its right
			// view.
			slideView.setmHolderWidth(mListView.getRightViewWidth() / 2,
					holder.llRightPart);
			slideView.setOnSlideListener(this);
			slideView.setTag(holder);

		} else {
			holder = (ViewHolder) slideView.getTag();
		}

		if (!showChecked) {
			holder.img_checked.setVisibility(View.INVISIBLE);
		}

		info.slideView = slideView;
		// Each binding collapses the row, so a recycled view never shows up already open for a
		// different entry.
		info.slideView.shrink();
		holder.addressInfo_name.setText(info.getName());
		holder.addressInfo_phone.setText(info.getPhone());
		holder.address_.setText(info.getAddress());
		holder.address_postalcode.setText(info.getPostalcode());
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any open row is scrolled shut and the list's slide status is reset to 0 before
				// the removal is scheduled.
				if (mLastSlideViewWithStatusOn != null) {
					mLastSlideViewWithStatusOn.smoothScrollTo(0, 0);
					mListView.setViewStatus(0);
				}
				if (delayToRemoveHandler != null) {
					Message msg = delayToRemoveHandler.obtainMessage();
					msg.arg1 = position;
					msg.obj = info;
					// The entry's id must parse as a decimal integer; otherwise parseInt throws
					// and no message is sent. The message is handled 300 ms later, after the
					// smooth scroll started above has had time to run.
					msg.arg2 = Integer.parseInt(info.getId());
					Log.v("纪录数据库内要删除的ID=", info.getId());
					delayToRemoveHandler.sendMessageDelayed(msg, 300);
				}
			}
		});
		return slideView;
	}

	@Override
	public void onSlide(View view, int status) {
		// 同一时间只保留一个展开的条目
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// Only an opening row is remembered; a closing one leaves the field as it was. The status
		// is forwarded to the list either way.
		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
		mListView.setViewStatus(status);

	}

	class ViewHolder {
		public ImageView img_checked;
		public TextView addressInfo_name;
		public TextView addressInfo_phone;
		public TextView address_, address_postalcode;
		public TextView delete;
		public LinearLayout llRightPart;
		

		ViewHolder(View convertView) {
			img_checked = (ImageView) convertView
					.findViewById(R.id.img_checked);
			addressInfo_name = (TextView) convertView
					.findViewById(R.id.address_name);
			addressInfo_phone = (TextView) convertView
					.findViewById(R.id.address_phone);
			address_ =(TextView) convertView
					.findViewById(R.id.address_);
			address_postalcode=(TextView) convertView
					.findViewById(R.id.address_postalcode);
			delete = (TextView) convertView.findViewById(R.id.delete);
			llRightPart = (LinearLayout) convertView
					.findViewById(R.id.llRightPart);
		}
	}

	/** Handler to submit the event of delete **/
	public Handler delayToRemoveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The list entry is removed by the item itself first, then the database row by id, then
			// the list is redrawn.
			AddressInfoAdapter.this.infos.remove(msg.obj);
			AddressInfoAdapter.this.dbHelper.delete(msg.arg2);
			AddressInfoAdapter.this.notifyDataSetChanged();
		};
	};
}
