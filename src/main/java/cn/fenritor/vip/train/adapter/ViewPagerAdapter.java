package cn.fenritor.vip.train.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.fenritor.vip.entity.ViewItem;

import java.util.List;

/**
 * Pages of a ViewPager, one per ViewItem: the item's view is the page and its title the tab text.
 * The list is held, not copied, so items added after construction show once the pager is set up
 * or notifyDataSetChanged is called.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<ViewItem> viewList;

	public ViewPagerAdapter(List<ViewItem> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList == null ? 0 : viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position).getView();
		// A page view can only have one parent; detach it if a former pager still holds it.
		if (view.getParent() instanceof ViewGroup && view.getParent() != container) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return viewList.get(position).getTitle();
	}
}
