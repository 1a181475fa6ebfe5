/*
 * A Gallery subclass that, once setImageActivity has been called, reports each selection change to
 * the hotel detail activity so that activity can redraw its dot indicator. Before that call no
 * listener is installed, so selection changes go unreported.
 */
package cn.fenritor.vip.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import cn.fenritor.vip.hotel.ui.HotelDetailActivity;

/**
 * 酒店详情顶部的图片画廊：滑到另一张图片时通知详情页更新图片下方的圆点。
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {

	private HotelDetailActivity imageActivity;

	public GuideGallery(Context context) {
		super(context);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageActivity(HotelDetailActivity activity) {
		this.imageActivity = activity;
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The listener does nothing while the activity is unset or its image list is
				// empty, so changePointView only runs when there are images to point at.
				if (imageActivity != null && !imageActivity.getImagelist().isEmpty()) {
					imageActivity.changePointView();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
