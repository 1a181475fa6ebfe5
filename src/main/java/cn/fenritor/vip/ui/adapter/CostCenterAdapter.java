/*
 * Lists cost-center entries with a title from ctn and a description from cnm. A check icon marks
 * the entry whose cti equals the value given to setCurrentCost. Neither addAll nor setCurrentCost
 * calls notifyDataSetChanged, so the caller has to call it for the list to redraw.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CostCenterAdapter extends BaseAdapter {
	
	
	List<CostMx> list = new ArrayList<CostMx>();
	LayoutInflater inflater ;
	
	public CostCenterAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	/**
	 * isAdd false replaces the rows and true appends them.
	 */
	public void addAll(List<CostMx> list , boolean isAdd){
		if(!isAdd){
			this.list.clear();
		}
		this.list.addAll(list);
	}
	/**
	 * cti of the selected entry; when it is blank or null, no row shows as checked.
	 */
	String cti;
	
	public void setCurrentCost(String cti){
		this.cti = cti;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public CostMx getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CostMx model = getItem(position);
		if(convertView==null){
			ViewHodler hodler = new ViewHodler();
			convertView = inflater.inflate(R.layout.travel_cost_center_item, null);
			hodler.check_img = (ImageView) convertView.findViewById(R.id.check_img);
			hodler.cost_title = (TextView) convertView.findViewById(R.id.cost_title);
			hodler.cost_desc = (TextView) convertView.findViewById(R.id.cost_desc);
			convertView.setTag(hodler);
		}
		ViewHodler hodler = (ViewHodler) convertView.getTag();
		hodler.cost_title.setText(model.getCtn());
		hodler.cost_desc.setText(model.getCnm());
		
		// Every branch sets the icon, so a recycled row never keeps another entry's check state.
		if(StringUtils.isNotBlank(cti)){
			
			if(cti.equals(model.getCti())){
				
				hodler.check_img.setImageResource(ResourceUtil.getResourceTn(R.drawable.button_checked));
			}else{
				hodler.check_img.setImageResource(R.drawable.button_unchecked);
			}
			
		}else{
			
			hodler.check_img.setImageResource(R.drawable.button_unchecked);
		}
		
		
		
		return convertView;
	}

	class ViewHodler{
		ImageView check_img  ;
		TextView cost_title ;
		TextView cost_desc;
	}
}
