/*
 * Feeds a gallery that appears to repeat without end. getCount reports Integer.MAX_VALUE, and
 * getItem wraps any position modulo the list size, so positions cycle through the images.
 * refresh_adapter swaps in only a non-empty list; a null or empty list leaves the old list in
 * place. getView records each bound position for getNowPosition and shows a loading placeholder
 * until BitmapUtils loads the image URL.
 */
package cn.fenritor.vip.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fenritor.vip.common.utils.CommonLog;
import cn.fenritor.vip.hotel.response.HotelInfoResponse;
import cn.fenritor.vip.ui.hmydhk.R;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelImageAdapter extends BaseAdapter {

	/**
	 * Overwritten by every getView call, so it holds the most recently bound position.
	 */
	int position = 0;

	private List<HotelInfoResponse.Img> imgs = new ArrayList<HotelInfoResponse.Img>();
	private Context context;
	private BitmapUtils maputils;

	public HotelImageAdapter(Context context, BitmapUtils maputils) {
		this.context = context;
		this.maputils = maputils;
	}

	public void refresh_adapter(List<HotelInfoResponse.Img> imgs) {
		if (imgs != null && imgs.size() > 0) {
			this.imgs = imgs;
			this.notifyDataSetChanged();
		} else {
			if (CommonLog.isDebug) {
				LogUtils.e("imgs 为空");
			}
		}
	}

	@Override
	public int getCount() {
		// A huge count lets the list scroll without end; getItem maps every position back into the
		// real list.
		return Integer.MAX_VALUE;
	}

	@Override
	public HotelInfoResponse.Img getItem(int position) {
		HotelInfoResponse.Img img = null;
		if (imgs != null && imgs.size() != 0) {
			// For example, with 3 images, position 7 gives 7 % 3 = 1, so the second image is
			// returned. With no images, getItem returns null.
			img = imgs.get(position % imgs.size());
		} else {
			if (CommonLog.isDebug) {
				LogUtils.e("The pictures collection is empty");
			}
		}
		return img;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getNowPosition() {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_image_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.gallery_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotelInfoResponse.Img img = getItem(position);
		if (img != null) {
			String url = img.getIur();
			// The placeholder is set before loading, so a recycled view does not keep showing its
			// previous image. A blank URL leaves the placeholder in place.
			viewHolder.mImageView
					.setImageResource(R.drawable.hotel_icon_loading);
			if (StringUtils.isNotBlank(url)) {
				maputils.display(viewHolder.mImageView, url);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView mImageView;
	}
}
