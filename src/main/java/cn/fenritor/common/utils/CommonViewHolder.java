/*
 * Ties a holder to a row view through the view's tag. getCVH reuses the holder stored on a
 * recycled view, or inflates layoutId and tags the new view. getView caches findViewById results
 * by id.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 列表行的通用 ViewHolder：行视图为空时按布局新建，并缓存查找过的子视图
 */
public class CommonViewHolder {

	/** 行视图 */
	public View convertView;
	private SparseArray<View> views = new SparseArray<View>();

	private CommonViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	/**
	 * 取行视图的 ViewHolder；convertView 为空时用 layoutId 新建
	 */
	public static CommonViewHolder getCVH(View convertView, Context context, int layoutId) {
		// A recycled view whose tag is not a CommonViewHolder is not reused, so a new row is
		// inflated.
		if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
			View view = LayoutInflater.from(context).inflate(layoutId, null);
			return new CommonViewHolder(view);
		}
		return (CommonViewHolder) convertView.getTag();
	}

	/**
	 * 按 id 取子视图并转成指定类型
	 */
	public <T extends View> T getView(int id, Class<T> clazz) {
		View v = views.get(id);
		if (v == null) {
			v = convertView.findViewById(id);
			views.put(id, v);
		}
		// clazz.cast throws ClassCastException when the found view has another type.
		return clazz.cast(v);
	}
}
