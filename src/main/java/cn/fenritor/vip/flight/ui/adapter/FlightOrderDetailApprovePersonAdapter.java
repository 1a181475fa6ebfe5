/*
 * Shows an order's approvers as rows with level (apl), name and status: "1" shows 通过 (passed), "0"
 * shows 不通过 (not passed) and any other value 待审批 (pending). Tapping a row opens
 * ApproveDetailPersonActivity with that OrderApprovalInfo. Rows appear only after refreshData
 * supplies a list.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.CommonViewHolder;
import cn.fenritor.vip.approve.ui.ApproveDetailPersonActivity;
import cn.fenritor.vip.flight.bean.OrderApprovalInfo;
import cn.fenritor.vip.ui.hmydhk.R;

import java.util.List;

public class FlightOrderDetailApprovePersonAdapter  extends BaseAdapter {

	private Context context;
	private List<OrderApprovalInfo> alt;

	public FlightOrderDetailApprovePersonAdapter(Context context){
		this.context=context;
	}
	
	@Override
	public int getCount() {

		return alt==null?0:alt.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads rows straight from alt, so getItem returning null and getItemId returning
		// 0 don't affect what is shown.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderApprovalInfo orderApprovalInfo=alt.get(position);
		CommonViewHolder viewHolder = CommonViewHolder.getCVH(convertView,context, R.layout.approveitemsperson_items);
		TextView ordernumberview = viewHolder.getView(R.id.approveorders,TextView.class);
		TextView approvename = viewHolder.getView(R.id.approvename,TextView.class);
		TextView approvestatus_zw = viewHolder.getView(R.id.approvestatus_zw,TextView.class);
		// Concatenating with "" turns apl into text whatever its type; setText would not accept a
		// raw number this way.
		ordernumberview.setText(""+orderApprovalInfo.getApl());
		approvename.setText(orderApprovalInfo.getEna());
		String aps = orderApprovalInfo.getAps();
		if ("1".equals(aps)){
			approvestatus_zw.setText("通过");
		}else if ("0".equals(aps)){
			approvestatus_zw.setText("不通过");
		}else{
			approvestatus_zw.setText("待审批");
		}
		// The listener is replaced on each bind so it opens the approver bound to this row.
		viewHolder.convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ApproveDetailPersonActivity.class);
				intent.putExtra("orderApprovalInfo", orderApprovalInfo);
				context.startActivity(intent);
			}
		});
		return viewHolder.convertView;
	}

	public void refreshData(List<OrderApprovalInfo> alt){
		this.alt=alt;
		notifyDataSetChanged();
	}
}
