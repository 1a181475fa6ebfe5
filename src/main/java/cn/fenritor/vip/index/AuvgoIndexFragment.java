/*
 * Fragment that shows the main_auvgo layout and adds no behaviour beyond its base class.
 */
package cn.fenritor.vip.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenritor.vip.ui.hmydhk.R;

public class AuvgoIndexFragment extends IndexBaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root the inflater ignores layout_ attributes on the layout's root element,
		// and the container applies its own defaults instead.
		View view = inflater.inflate(R.layout.main_auvgo, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}


}
