/*
 * Fills the lodging group rows of a travel application from Hotel records. Each row gets a fixed
 * hotel icon, the stay text from formatShwoDate, and an amount equal to the nightly price times
 * the nights, multiplied through Arith.mul.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.ApplyOrderDetailResponse.Hotel;

import org.apache.commons.lang.StringUtils;

/**
 * 出差申请单的住宿行程：每个住宿一组（图标、入住日期、房价×间夜的金额），没有子项，点组由界面打开住宿详情
 */
public class TravelApprovalApplyOrderDetailActivityhotAdapter extends TravelRecordGroupAdapter<Hotel> {

	public TravelApprovalApplyOrderDetailActivityhotAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bind(Hotel data, ImageView icon, TextView value, TextView price) {
		icon.setBackgroundResource(R.drawable.icon_hotel_greem);
		// pcst (price a night) and ntct (nights) are numeric text; the amount is left blank when
		// either does not parse.
		String amount = "";
		if (StringUtils.isNotBlank(data.getPcst()) && StringUtils.isNotBlank(data.getNtct())) {
			try {
				// Example: pcst "350" and ntct "2" give Arith.mul(350.0, 2.0) = 700.0, which is
				// shown as ¥ plus its formatted price.
				amount = "¥" + FormatUtils.formatPrice(Arith.mul(Double.parseDouble(data.getPcst()),
						Double.parseDouble(data.getNtct())));
			} catch (NumberFormatException e) {
				amount = "";
			}
		}
		// setText is called even when the amount is empty, so a recycled row loses the previous
		// amount.
		price.setText(amount);
		SetViewUtils.setView(value, data.formatShwoDate());
	}
}
