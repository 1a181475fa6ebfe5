/*
 * Fills the transport group rows of a travel application from Traffice records. Each row gets a
 * price from trcst, route text made of the departure and arrival city names plus the departure
 * date formatted by CommonUtil.getHotelDateF, and an icon chosen by tftp.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.Traffice;

/**
 * 出差申请单的交通行程：每个行程一组（图标、出发-到达和日期、金额），没有子项，点组由界面打开行程详情
 */
public class TravelApprovalApplyOrderDetailActivityAdapter extends TravelRecordGroupAdapter<Traffice> {

	public TravelApprovalApplyOrderDetailActivityAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bind(Traffice data, ImageView icon, TextView value, TextView price) {
		// The price text is ¥ followed by FormatUtils' formatting of trcst. The route text joins
		// the city names with a hyphen, then a space, then the date.
		SetViewUtils.setView(price, "¥" + FormatUtils.formatPrice(data.getTrcst()));
		SetViewUtils.setView(value,
				data.getDpctnm() + "-" + data.getArctnm() + " " + CommonUtil.getHotelDateF(data.getDpdt(), false));
		// 1 flight, 3 train; other transport kinds keep the row without an icon.
		if ("1".equals(data.getTftp())) {
			icon.setBackgroundResource(R.drawable.icon_flight_green);
		} else if ("3".equals(data.getTftp())) {
			icon.setBackgroundResource(R.drawable.icon_train_greem);
		} else {
			// Resource 0 clears the background. Group views are recycled, so without this a row
			// could keep the icon of an earlier record.
			icon.setBackgroundResource(0);
		}
	}
}
