/*
 * Shows a paged list of frequently used addresses loaded from the network and hands the tapped
 * address back to the hosting activity. initValue builds the footer, adapter and listeners, then
 * starts the first load. getAddresListData sends the one shared ContactRequest. On success it
 * replaces or appends rows, depending on the request's start offset, and turns pull-up paging on
 * or off against the server's total. Pull-up loading and the search action both change that
 * request before reloading. The type code survives recreation through the saved instance state and
 * also configures the adapter.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.adapter.CommonInfoAdapter;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.hmydhk.R;
import cn.fenritor.vip.ui.request.ContactRequest;
import cn.fenritor.vip.ui.response.AddressResponse;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取常去地址数据List
 */
@SuppressLint("ValidFragment")
public class AdressListFragment extends Fragment {
	PullToRefreshListView xSlideListView;
	CommonInfoAdapter mAdapter;
	private ClearEditText contact_search_edit;
	private RequestForJson requestForJson;
	/**
	 * One footer view, reused for the "all loaded" and "no address" messages; each load removes it
	 * first and the result decides whether it comes back.
	 */
	private TextView footView;						//加载更多视图
	/**
	 * Shared by paging and search; its start offset tells onSuccess whether to replace rows (0) or
	 * append them.
	 */
	private ContactRequest request;
	List<Contact> tempContacts;
	List<Contact> cacheContacts;
	/**
	 * Passed to the adapter; the value 5 also hides the search bar.
	 */
	private int type;
	private RelativeLayout search_layouts;
	
	/**
	 * The type code decides which list is shown and how it behaves, and it is kept in this
	 * field and in the saved instance state.
	 */
	public AdressListFragment() {
	}

	public AdressListFragment(int type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After the system recreates the fragment through the no-argument constructor, type is 0
		// until it is read back here; the current value is kept if the key is missing.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contact_list_layout, null);
		xSlideListView = (PullToRefreshListView)view.findViewById(R.id.contact_listView);
		contact_search_edit = (ClearEditText)view.findViewById(R.id.contact_search_edit);
		search_layouts=(RelativeLayout) view.findViewById(R.id.search_layouts);
		if(type == 5){
			search_layouts.setVisibility(View.GONE);
		}
		// initValue needs the views looked up above, and it ends by starting the first load.
		initValue();
		return view;
	}
	@SuppressWarnings("unchecked")
	private void initValue() {
		tempContacts = new ArrayList<Contact>();
		cacheContacts = (List<Contact>) getActivity().getIntent().getSerializableExtra("contacts");
		request = new ContactRequest();
		footView = new TextView(getActivity());
		{
			footView.setText("已加载完成");
			footView.setClickable(true);
			footView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// Converts 15 dp to pixels so the padding scales with screen density.
			int dp_15 = ScreenUtils.dip2px(getActivity(), 15);
			footView.setPadding(dp_15, dp_15, dp_15, dp_15);
			footView.setTextColor(Color.parseColor("#666666"));
		}
		// The search field is hidden for every type, so only paging drives loads here.
		contact_search_edit.setVisibility(View.GONE);
		
		requestForJson = new RequestForJson();
		mAdapter = new CommonInfoAdapter(getActivity(),type);
		xSlideListView.setAdapter(mAdapter);
		xSlideListView.setOnItemClickListener(new OnItemClickListener() {		//条目点击事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The list reports positions one above the adapter index, so tapping the first
				// address (position 1) returns adapter item 0.
				finish(position-1);
			}
		});
		
		xSlideListView.setOnRefreshListener(new OnRefreshListener2() {		//加载更多监听
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The next page starts after the rows already shown. With 20 rows loaded, start is
				// 20, and onSuccess appends instead of clearing.
				request.setStart(mAdapter.getCount());
				getAddresListData();
			}
		});
		
		contact_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// A new search restarts at offset 0, so the old rows are cleared when results
					// arrive.
					request.setStart(0);
					request.setCnm(contact_search_edit.getText().toString());
					getAddresListData();
					return true;
				}
				return false;
			}
		});
		
		getAddresListData();
	}
	
	public void getAddresListData(){
		// Removed first so that later addFooterView calls never attach it twice.
		xSlideListView.getRefreshableView().removeFooterView(footView);
		footView.setText(getString(R.string.no_more_data));
		new WaitProgressDialog(getActivity()).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				Log.e("eee", json);
				// Never assigned, so every path returns null to the progress dialog.
				String tishi = null;
				AddressResponse ccr = PraseJson.getPraseResponse(json, AddressResponse.class);
				
				// Ends the pull indicator before the result is checked, so it also stops on error
				// paths.
				xSlideListView.onRefreshComplete();
				if (ccr != null) {
					if (ccr.getSts() == 0) {
						if(ccr.getAdd() != null && ccr.getAdd().size() > 0){
							if (request.getStart() == 0) {
								mAdapter.clear();
							}
							mAdapter.addAllAddres(ccr.getAdd(),type);
							// Example: the total is 25 and 20 rows are loaded, so paging stays on.
							// After the next page 25 >= 25, so paging is disabled and the footer
							// is shown.
							if (mAdapter.getCount() >= ccr.getTol()) {	//当已经加载完所有数据时禁止加载更多 否则启用加载更多
								xSlideListView.setMode(PullToRefreshBase.Mode.DISABLED);
								xSlideListView.getRefreshableView().removeFooterView(footView);
								xSlideListView.getRefreshableView().addFooterView(footView);
							} else {
								xSlideListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
								xSlideListView.getRefreshableView().removeFooterView(footView);
							}
							mAdapter.notifyDataSetChanged();
						}else{
							// An empty result clears the list only for a new query; a later
							// page keeps the loaded rows.
							if (request.getStart() == 0) {
								mAdapter.clear();
								mAdapter.notifyDataSetChanged();
								footView.setText("暂无常用地址");
							}
							xSlideListView.getRefreshableView().addFooterView(footView);
						}
					} else {
						// A non-zero status keeps any rows already loaded and only shows the
						// message footer.
						footView.setText("暂无常用地址");
						xSlideListView.getRefreshableView().addFooterView(footView);
						return tishi;
					}
				}else{
					// A response that cannot be parsed shows the same "no address" footer.
					footView.setText("暂无常用地址");
					xSlideListView.getRefreshableView().addFooterView(footView);
				}
				return tishi;
			}

			@Override
			public String onRequest() {
				// Runs when the dialog starts the network call; the returned JSON is passed to
				// onSuccess.
				return requestForJson.getCommonAddress(request.toXML());
			}
		});
	}

	
	/**
	 * Returns the address at the given adapter index with result code 100 and isSingle set to
	 * true, then closes the activity.
	 */
	public void finish(int index) {
		Intent i = new Intent();
		i.putExtra("contact",(Contact) mAdapter.getItem(index));
		i.putExtra("isSingle",true);
		getActivity().setResult(100, i);
		getActivity().finish();
	}
}
