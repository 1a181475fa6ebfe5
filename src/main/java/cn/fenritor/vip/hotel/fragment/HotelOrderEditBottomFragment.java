/*
 * Shows the bottom bar of the hotel order edit screen: a price label, a price area that opens or
 * closes a price-detail popup, and a submit button. onCreateView inflates the layout and routes
 * both click targets to this fragment. It then reads the optional "MODEL" and "PRICE" arguments to
 * set up the bar and show a starting price. A price-area click takes the room map from the hosting
 * HotelOrderEditActivity and passes it to shwoPricePopw, which keeps one PopupWindow across
 * clicks. A submit click goes to the DoClick listener that the host sets.
 */
package cn.fenritor.vip.hotel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.logic.HotelLogic;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.ui.HotelOrderEditActivity;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class HotelOrderEditBottomFragment extends Fragment implements OnClickListener {
	private TextView price, pricetValue, submit;
	private ImageView bottom_icon;
	LinearLayout price_layout;
	/**
	 * Host callback for the submit button. It may stay null, and then submit clicks do nothing.
	 */
	private DoClick doClick;

	/**
	 * Built lazily on the first price-area click and reused after that, so later clicks refill and
	 * toggle the same window instead of building a new one.
	 */
	private PopupWindow pricePopupWindwo;// 报价浮层

	public interface PriceInfoCallBack {
		void show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hotel_order_edit_bottom_fragment, container, false);
		price = (TextView) view.findViewById(R.id.hotel_order_edit_bottom_price);
		pricetValue = (TextView) view.findViewById(R.id.hotel_order_edit_bottom_price_value);
		price_layout = (LinearLayout) view.findViewById(R.id.hotel_order_edit_bottom_price_layout);
		bottom_icon = (ImageView) view.findViewById(R.id.hotel_order_edit_bottom_icon);
		submit = (TextView) view.findViewById(R.id.hotel_order_edit_bottom_submit);
		price_layout.setOnClickListener(this);
		submit.setOnClickListener(this);
		// Arguments are optional. Without them the bar keeps the layout's default mode and price
		// text. MODEL defaults to 1, which setModel leaves unchanged.
		if (getArguments() != null) {
			setModel(getArguments().getInt("MODEL", 1));
			// PRICE is stored as a string. A blank or missing value skips the refresh, and a
			// non-numeric one makes Double.parseDouble throw.
			if (StringUtils.isNotBlank(getArguments().getString("PRICE"))) {
				refreshPrice(Double.parseDouble(getArguments().getString("PRICE")));
			}
		}
		return view;
	}

	public void setDoClick(DoClick doClick) {
		this.doClick = doClick;
	}

	/**
	 * 模式2：隐藏价格图标，修改标签文字，价格区域不可点击
	 * 
	 * @param model
	 */
	private void setModel(int model) {
		// Any model other than 2 leaves the bar as inflated. Here the label becomes "guarantee
		// amount" and the button becomes "submit". setClickable(false) has to run after
		// setOnClickListener in onCreateView, because setOnClickListener makes the view clickable
		// again.
		if (2 == model) {
			SetViewUtils.setVisible(bottom_icon, false);
			SetViewUtils.setView(pricetValue, "担保金额:");
			SetViewUtils.setView(submit, "提  交");
			price_layout.setClickable(false);
		}
	}

	/********************
	 * 弹出报价信息
	 * 
	 * @param roomMaps
	 ********************/
	public void shwoPricePopw(HashMap<String, Rp> roomMaps) {
		// First call: builds the popup with a close handler that dismisses it. Whether it is also
		// shown at this point is decided inside HotelLogic.
		if (pricePopupWindwo == null) {
			pricePopupWindwo = HotelLogic.getPriceInfoPopupWindow(getActivity(), R.dimen.dp_50, roomMaps, new OnClickListener() {

				@Override
				public void onClick(View v) {
					pricePopupWindwo.dismiss();
				}
			});
		} else {
			// Later calls toggle. A visible popup is dismissed. A hidden one is first refilled
			// with the current roomMaps, so price changes since the last opening appear, and is
			// then shown with the dp_50 offset.
			if (pricePopupWindwo.isShowing()) {
				pricePopupWindwo.dismiss();
			} else {
				HotelLogic.initPriceInfoPopupWindowView(pricePopupWindwo,
						(LinearLayout) pricePopupWindwo.getContentView().findViewById(R.id.hotel_price_info_pop_data_layout), roomMaps,
						getActivity());
				HotelLogic.shwoPriceInfoPopupWindow(pricePopupWindwo, getActivity(), R.dimen.dp_50);
			}
		}
	}

	/********************
	 * 刷新价格
	 * 
	 * @param price
	 ********************/
	public void refreshPrice(double price) {
		// Writes to the price TextView field rather than the parameter, hence this.price. The
		// formatted amount gets a yuan-sign prefix.
		SetViewUtils.setView(this.price, "¥" + FormatUtils.formatPrice(price));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_order_edit_bottom_price_layout:
			// The cast assumes the host is HotelOrderEditActivity. Any other host throws
			// ClassCastException here.
			shwoPricePopw(((HotelOrderEditActivity) getActivity()).getRoomMap());
			break;
		case R.id.hotel_order_edit_bottom_submit:
			if (doClick != null) {
				doClick.doSubmit();
			}
			break;
		}
	}

	/**
	 * Callbacks the host registers through setDoClick. Submit clicks call doSubmit.
	 */
	public interface DoClick {

		void showPrice();

		void doSubmit();

	}
}
