/*
 * Backs a single-choice project list. addAll fills or extends the rows, and setCurrentProject sets
 * the id that marks the chosen row. getView shows each project's name and id and checks the row
 * whose id equals the current one. Neither mutator redraws, so the caller must call
 * notifyDataSetChanged after them.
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
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 项目单选列表：行显示项目名称和编号，编号等于当前项目的行显示为已选
 */
public class ProjectCenterAdapter extends BaseAdapter {

	List<ProjectMx> list = new ArrayList<ProjectMx>();
	LayoutInflater inflater;
	/**
	 * A blank or null value leaves every row unchecked.
	 */
	String pid;

	public ProjectCenterAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * isAdd false replaces the rows and true appends them. The caller redraws.
	 */
	public void addAll(List<ProjectMx> list, boolean isAdd) {
		if (!isAdd) {
			this.list.clear();
		}
		this.list.addAll(list);
	}

	/**
	 * Takes effect on the next redraw.
	 */
	public void setCurrentProject(String pid) {
		this.pid = pid;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ProjectMx getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectMx model = getItem(position);
		// Views are looked up once per inflated row and kept in the tag for reuse.
		if (convertView == null) {
			ViewHodler hodler = new ViewHodler();
			convertView = inflater.inflate(R.layout.travel_cost_center_item, null);
			hodler.check_img = (ImageView) convertView.findViewById(R.id.check_img);
			hodler.cost_title = (TextView) convertView.findViewById(R.id.cost_title);
			hodler.cost_desc = (TextView) convertView.findViewById(R.id.cost_desc);
			convertView.setTag(hodler);
		}
		ViewHodler hodler = (ViewHodler) convertView.getTag();
		hodler.cost_title.setText(model.getPnm());
		hodler.cost_desc.setText(model.getPid());
		// Both branches set the image because a reused row still shows the previous row's state.
		// Only the checked image goes through ResourceUtil.getResourceTn.
		if (StringUtils.isNotBlank(pid) && pid.equals(model.getPid())) {
			hodler.check_img.setImageResource(ResourceUtil.getResourceTn(R.drawable.button_checked));
		} else {
			hodler.check_img.setImageResource(R.drawable.button_unchecked);
		}
		return convertView;
	}

	class ViewHodler {
		ImageView check_img;
		TextView cost_title;
		TextView cost_desc;
	}
}
